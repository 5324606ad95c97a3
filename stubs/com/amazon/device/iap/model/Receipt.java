// Stand-in for the Amazon Appstore's Receipt: a bought SKU with its own receipt id.
package com.amazon.device.iap.model;

public final class Receipt {

	private final String _receiptId;
	private final String _sku;
	private final ProductType _productType;

	public Receipt(String receiptId, String sku, ProductType productType) {
		_receiptId = receiptId;
		_sku = sku;
		_productType = productType;
	}

	public String getReceiptId() {
		return _receiptId;
	}

	public String getSku() {
		return _sku;
	}

	public ProductType getProductType() {
		return _productType;
	}
}
