// Stand-in for Amazon Appstore's Product.
package com.amazon.device.iap.model;

import org.json.JSONObject;

public final class Product {

	private JSONObject _item;

	public Product(JSONObject item) {
		_item = item;
	}

	public String getSku() {
		return _item.optString("sku");
	}

	public ProductType getProductType() {
		return ProductType.valueOf(_item.optString("itemType"));
	}

	public String getTitle() {
		return _item.optString("title");
	}

	public String getDescription() {
		return _item.optString("description");
	}

	public String getPrice() {
		return _item.optString("price");
	}
}
