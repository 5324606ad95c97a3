// Stand-in for Google Play Billing's AcknowledgePurchaseParams.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {

	String _purchaseToken;

	public static AcknowledgePurchaseParams newBuilder() {
		return new AcknowledgePurchaseParams();
	}

	public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
		_purchaseToken = purchaseToken;
		return this;
	}

	/**
	 * Unlike Google's builder, accepts an unset token.
	 */
	public AcknowledgePurchaseParams build() {
		return this;
	}
}
