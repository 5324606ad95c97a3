// Stand-in for Google Play Billing's SkuDetailsParams.
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {

	List<String> _skus;
	String _type;

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private SkuDetailsParams _params = new SkuDetailsParams();

		public Builder setSkusList(List<String> skus) {
			_params._skus = skus;
			return this;
		}

		public Builder setType(String type) {
			_params._type = type;
			return this;
		}

		/**
		 * Unlike Google's, build allows a missing list or type.
		 */
		public SkuDetailsParams build() {
			return _params;
		}
	}
}
