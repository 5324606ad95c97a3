// Stand-in for Google Play Billing's Purchase.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {

	public interface PurchaseState {
		int PURCHASED = 1;
	}

	public static final class PurchasesResult {
		private List<Purchase> _purchases;

		PurchasesResult(List<Purchase> purchases) {
			_purchases = purchases;
		}

		public List<Purchase> getPurchasesList() {
			return _purchases;
		}
	}

	private String _sku;
	private String _purchaseToken;
	boolean _acknowledged;

	Purchase(String sku, String purchaseToken) {
		_sku = sku;
		_purchaseToken = purchaseToken;
	}

	public String getSku() {
		return _sku;
	}

	public String getPurchaseToken() {
		return _purchaseToken;
	}

	/**
	 * Always PURCHASED here; Play Billing can also report PENDING.
	 */
	public int getPurchaseState() {
		return PurchaseState.PURCHASED;
	}

	public boolean isAcknowledged() {
		return _acknowledged;
	}
}
