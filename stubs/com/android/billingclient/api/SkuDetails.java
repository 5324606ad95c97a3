// Stand-in for Google Play Billing's SkuDetails.
package com.android.billingclient.api;

import org.json.JSONObject;

public final class SkuDetails {

	private JSONObject _item;
	private String _type;

	/**
	 * Google reads type from the JSON; here it's passed.
	 */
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
