/*
 * Bridges Google Play Billing to the shared WowPurchasing callbacks. initProducts keeps the SKU
 * list and builds and connects the client only once. After a successful setup, SKU details are
 * queried, cached in _skus and reported as products. Owned purchases are then queried and reported
 * as restored. startPurchase works only after _skus has loaded, and its result comes back through
 * purchaseUpdateListener. Each PURCHASED item is acknowledged before it is reported, whether it is
 * new or restored.
 */
package fenvitec.co.purchasing;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public final class StoreGoogle implements WowPurchasing.IStoreHandler {

	/**
	 * Null until the first initProducts call; startPurchase and acknowledge return early while it
	 * is null.
	 */
	private BillingClient _billingClient = null;
	/**
	 * SKU ids from the latest initProducts call; queryProducts reads them on each successful
	 * connection, including reconnections.
	 */
	private String[] _products = null;
	/**
	 * SKU details from the last successful query; startPurchase can only find products once this
	 * is set.
	 */
	private List<SkuDetails> _skus = null;

	private PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() 
	{	
	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) 
		{
		// An OK code with a null list, or any other code such as a user cancel, is reported to
		// Unity as a purchase failure.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
			for (Purchase purchase : purchases) {
				// Purchases that are not yet PURCHASED, such as pending ones, are skipped without
				// any message.
				if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
				acknowledge(purchase);
				WowPurchasing.onPurchaseSuccess(new StoreReceipt(purchase));
			}
		} else {
			WowPurchasing.onPurchaseFail("Google store purchase Failed");
		}
		}
	};

	@Override
	public void initProducts(String[] products) {
	    // If the client already exists, only this list changes; queryProducts uses it on the next
	    // reconnection.
	    _products = products;
	    if (_billingClient == null) {
	    _billingClient = BillingClient.newBuilder(UnityPlayer.currentActivity)
		    .setListener(purchaseUpdateListener)
		    .enablePendingPurchases()
		    .build();
	    startConnection();
	    }
	}

	@Override
	public void startPurchase(String sku) {
	    // Does nothing if called before initProducts.
	    if (_billingClient == null) return;
	    Log.d("START PURCHASE:", sku);
	    SkuDetails skuDetails = GetAvailableSku(sku);
	    // Unknown SKU or product list not loaded yet
	    if (skuDetails == null) return;
	    Log.d("SKU:", skuDetails.getSku());
	    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
		    .setSkuDetails(skuDetails)
		    .build();
	    _billingClient.launchBillingFlow(UnityPlayer.currentActivity, flowParams);
	}

	@Override
	public void restorePurchase() {
	    queryPurchases();
	}

	/**
	 * Linear search for an exact SKU match; returns null while _skus is unloaded or when no entry
	 * matches.
	 */
	public SkuDetails GetAvailableSku(String sku) {
		if (_skus == null) return null;
		for (SkuDetails skuDetails : _skus) {
			if (skuDetails.getSku().equals(sku)) return skuDetails;
		}

		return null;
	}

	private void startConnection() {
	    // The setup result arrives asynchronously through this listener.
	    _billingClient.startConnection(new BillingClientStateListener() {
		@Override
		public void onBillingSetupFinished(BillingResult billingResult) {
		    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
		        // The BillingClient is ready, load the product list.
			    queryProducts();
		    } else {
			    WowPurchasing.onBillingNotSupported("Failed to init Google store");
		    }
		}
		@Override
		public void onBillingServiceDisconnected() {
		    // Reconnect right away.
		    startConnection();
		}
	    });
	}

	private void queryProducts()
	{
	    List<String> skuList = new ArrayList<> ();
	    // _products is set by initProducts before startConnection runs, so it is available here.
	    for(int i = 0; i < _products.length; i++) {
		    skuList.add(_products[i]);
	    }
	    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
	    // Only one-time in-app products are queried, not subscriptions.
	    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
	    _billingClient.querySkuDetailsAsync(params.build(),
	    new SkuDetailsResponseListener() {
		@Override
		public void onSkuDetailsResponse(BillingResult billingResult,
		                                    List<SkuDetails> skuDetailsList) {
		    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
			    WowPurchasing.onBillingNotSupported("Failed to init Google store");
			    return;
		    }
		    _skus = skuDetailsList;
		    List<StoreProduct> wowProducts = new ArrayList<> ();
		    for (SkuDetails skuDetails: skuDetailsList) {
			    wowProducts.add(new StoreProduct(skuDetails));
		    }
		   WowPurchasing.onBillingSupported(wowProducts);
		   // Owned purchases are reported right after the products, so items bought earlier reach
		   // Unity without an explicit restore.
		   queryPurchases();
		}
	    });
	}

	private void queryPurchases()
	{
	    List<StoreReceipt> wowReceipts = new ArrayList<> ();
	    // A synchronous query of the client's purchase cache; a missing client or list ends in a
	    // restore failure.
	    Purchase.PurchasesResult result = _billingClient == null ? null : _billingClient.queryPurchases(BillingClient.SkuType.INAPP);
	    if (result == null || result.getPurchasesList() == null) {
		WowPurchasing.onRestoreFailed("Google store restore Failed");
		return;
	    }
	    for (Purchase purchase : result.getPurchasesList() ) {
		if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
		acknowledge(purchase);
		wowReceipts.add(new StoreReceipt(purchase));
	    }
	    WowPurchasing.onPurchaseRestored(wowReceipts);
	}

	private void acknowledge(Purchase purchase)
	{
	    // Already acknowledged purchases are skipped; the response to the acknowledgment is
	    // ignored.
	    if (_billingClient == null || purchase.isAcknowledged()) return;
	    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
		    .setPurchaseToken(purchase.getPurchaseToken())
		    .build();
	    _billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
		@Override
		public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
		}
	    });
	}

}
