// Stand-in for Google Play Billing's BillingResult.
package com.android.billingclient.api;

public final class BillingResult {

	private int _responseCode;

	BillingResult(int responseCode) {
		_responseCode = responseCode;
	}

	public int getResponseCode() {
		return _responseCode;
	}
}
