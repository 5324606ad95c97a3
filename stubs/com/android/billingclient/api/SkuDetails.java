// Stand-in for Google Play Billing's SkuDetails: one product of stubs/store-catalog.json.
package com.android.billingclient.api;

import org.json.JSONObject;

public final class SkuDetails {

	private final JSONObject _item;
	private final String _type;

	SkuDetails(JSONObject item, String type) {
		_item = item;
		_type = type;
	}

	public String getSku() {
		return _item.optString("sku");
	}

	public String getType() {
		return _type;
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
