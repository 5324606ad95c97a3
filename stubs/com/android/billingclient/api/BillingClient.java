// Stand-in for Google Play Billing's BillingClient: sells stubs/store-catalog.json, unpaid unless a test sets testPurchasesPaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

public class BillingClient {

	public static boolean testPurchasesPaid = false;

	public interface BillingResponseCode {
		int OK = 0;
		int USER_CANCELED = 1;
		int SERVICE_UNAVAILABLE = 2;
		int BILLING_UNAVAILABLE = 3;
	}

	public interface SkuType {
		String INAPP = "inapp";
	}

	private Context _context;
	private PurchasesUpdatedListener _listener;
	private boolean _ready;
	private List<Purchase> _owned = new ArrayList<>();

	private BillingClient(Context context) {
		_context = context;
	}

	public static BillingClient newBuilder(Context context) {
		return new BillingClient(context);
	}

	public BillingClient setListener(PurchasesUpdatedListener listener) {
		_listener = listener;
		return this;
	}

	public BillingClient enablePendingPurchases() {
		return this;
	}

	public BillingClient build() {
		return this;
	}

	/**
	 * Reports setup at once on the calling thread, where Play Billing replies asynchronously; it
	 * fails only when the context is null.
	 */
	public void startConnection(BillingClientStateListener listener) {
		_ready = _context != null;
		listener.onBillingSetupFinished(new BillingResult(_ready ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE));
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
		if (_context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo() == null) {
			listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE), null);
			return;
		}
		List<SkuDetails> found = new ArrayList<>();
		try {
			JSONArray catalog = new JSONArray(Files.readString(Paths.get("stubs/store-catalog.json")));
			for (int i = 0; i < catalog.length(); i++) {
				SkuDetails skuDetails = new SkuDetails(catalog.getJSONObject(i), params._type);
				if (params._skus.contains(skuDetails.getSku())) found.add(skuDetails);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
	}

	/**
	 * Shows no purchase screen and ignores the activity; the listener runs before this returns,
	 * while Play Billing reports purchases later.
	 */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		BillingResult result = new BillingResult(testPurchasesPaid ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED);
		List<Purchase> bought = null;
		if (testPurchasesPaid) {
			bought = List.of(new Purchase(params._skuDetails.getSku(), UUID.randomUUID().toString()));
			_owned.addAll(bought);
		}
		_listener.onPurchasesUpdated(result, bought);
		return result;
	}

	public Purchase.PurchasesResult queryPurchases(String skuType) {
		return new Purchase.PurchasesResult(_ready ? new ArrayList<>(_owned) : null);
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
		for (Purchase purchase : _owned) {
			if (purchase.getPurchaseToken().equals(params._purchaseToken)) purchase._acknowledged = true;
		}
		listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
	}
}
