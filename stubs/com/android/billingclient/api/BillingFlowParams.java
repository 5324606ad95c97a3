// Stand-in for Google Play Billing's BillingFlowParams.
package com.android.billingclient.api;

public final class BillingFlowParams {

	SkuDetails _skuDetails;

	public static BillingFlowParams newBuilder() {
		return new BillingFlowParams();
	}

	public BillingFlowParams setSkuDetails(SkuDetails skuDetails) {
		_skuDetails = skuDetails;
		return this;
	}

	/**
	 * Unlike Google's, accepts missing SkuDetails.
	 */
	public BillingFlowParams build() {
		return this;
	}
}
