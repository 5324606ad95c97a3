// Stand-in for Amazon Appstore's Receipt.
package com.amazon.device.iap.model;

public final class Receipt {

	private String _receiptId;
	private String _sku;
	private ProductType _productType;
	/**
	 * Settable here for testRefund; Amazon's Receipt only offers isCanceled.
	 */
	public boolean canceled;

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

	public boolean isCanceled() {
		return canceled;
	}
}
