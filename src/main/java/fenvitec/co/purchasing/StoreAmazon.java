/*
 * Bridges the Amazon in-app purchasing service to the shared WowPurchasing callbacks. initProducts
 * registers this object as the listener for the current Unity activity, then asks for user data,
 * the purchase history and product details. The service answers asynchronously through the
 * on*Response methods. Each of those turns the store's models into StoreProduct or StoreReceipt
 * objects and hands them to WowPurchasing, which forwards them to Unity. The listener must be
 * registered before any request, since responses are delivered only to the registered listener.
 */
package fenvitec.co.purchasing;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StoreAmazon implements WowPurchasing.IStoreHandler, PurchasingListener {

        @Override
        public void initProducts(String[] products) {
	        // Registration comes first so that the responses to the three requests below reach
	        // this object.
	        PurchasingService.registerListener(UnityPlayer.currentActivity, this);
	        PurchasingService.getUserData();
	        // Passing true asks for the full receipt history, not only the changes since the last
	        // call, so owned items are reported as restored at startup.
	        PurchasingService.getPurchaseUpdates(true);
	        // The set drops duplicate SKUs, so {"a","a","b"} becomes a request for two products.
	        Set<String> productSkus = new HashSet<String>();
	        for(int i = 0; i<products.length; i++) {
	        	productSkus.add(products[i]);
	        }
	        PurchasingService.getProductData(productSkus);
        }

        @Override
        public void startPurchase(String sku) {
		PurchasingService.purchase(sku);
        }

        @Override
        public void restorePurchase() {
	        PurchasingService.getPurchaseUpdates(true);
        }

        /**
         * User data is requested, but its response is ignored.
         */
        @Override
        public void onUserDataResponse(final UserDataResponse response) {
        }

        @Override
        public void onProductDataResponse(final ProductDataResponse response) {
            switch (response.getRequestStatus()) {
                case SUCCESSFUL:
                    final Map<String, Product> products = response.getProductData();
                    final List<StoreProduct> productList = new ArrayList<>();


		    // Products reach Unity in the map's key order, which is not necessarily the order of
		    // the requested SKUs.
		    for (final String key : products.keySet()) { 
			    final Product product = products.get(key);
			    productList.add(new StoreProduct(product));
		    }
		    WowPurchasing.onBillingSupported(productList);

                    break;
                // FAILED and every other status, such as an unsupported store, are reported to
                // Unity as unsupported billing with the same message.
                case FAILED:
                default:
		    WowPurchasing.onBillingNotSupported("Failed to init Amazon store");
                    break;
            }
        }

        @Override
        public void onPurchaseResponse(final PurchaseResponse response) {
            switch (response.getRequestStatus()) {
                case SUCCESSFUL:

		    // Amazon is told the item is fulfilled before Unity hears of the purchase, so the
		    // receipt counts as delivered whatever Unity then does with it.
		    PurchasingService.notifyFulfillment(response.getReceipt().getReceiptId(), FulfillmentResult.FULFILLED);
		    WowPurchasing.onPurchaseSuccess(new StoreReceipt(response.getReceipt()));

                    break;
                case FAILED:
                default:
                    WowPurchasing.onPurchaseFail("Amazon store purchase Failed");
                    break;
            }
        }

        @Override
        public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response) {
            switch (response.getRequestStatus()) {
                case SUCCESSFUL:
		    List<StoreReceipt> receipts = new ArrayList<>();
                    for (Receipt receipt : response.getReceipts()) {
			// Canceled receipts are dropped, so revoked items are not reported as restored.
			if (receipt.isCanceled()) continue;
			receipts.add(new StoreReceipt(receipt));
                    }
                    // An empty list is still reported as a successful restore.
                    WowPurchasing.onPurchaseRestored(receipts);
                    break;
                default:
                    WowPurchasing.onRestoreFailed("Amazon store restore Failed");
                    break;
            }
        }
    }
