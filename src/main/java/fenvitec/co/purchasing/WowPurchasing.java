/*
 * Static entry point for Unity. initStore picks a store backend, and the request methods delegate
 * to it. The backends report results through the on* methods, which build JSON or messages and
 * send them to the WowStore GameObject.
 */
package fenvitec.co.purchasing;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONObject;

public class WowPurchasing {

	// Store backend
    	public interface IStoreHandler {
	void initProducts(String[] products);
	void startPurchase(String productId);
	void restorePurchase();
    	}
	
       /**
        * Null until initStore runs, so initStore must be called before any request method.
        */
       private static IStoreHandler _storeHandler;

	// Success callbacks
	private static final String BILLING_SUPPORTED = "OnBillingSupported";
	private static final String PURCHASE_SUCCESS = "OnPurchaseSucceeded";
	private static final String PURCHASE_RESTORED = "OnPurchaseRestored";

	// Failure callbacks
	private static final String BILLING_NOT_SUPPORTED = "OnBillingNotSupported";
	private static final String PURCHASE_FAIL = "OnPurchaseFailed";
	private static final String RESTORE_FAILED = "OnRestoreFailed";

    public static void onBillingSupported(List<StoreProduct> products) {
	StringBuilder builder = new StringBuilder()
	    .append("{")
	    .append(StringFormatter.quote("products"))
	    .append(":[");
	int len = products.size();
	for(int i = 0; i < len; i++) {
		builder.append(products.get(i).toJson());
		// Puts a comma between items, so three items get commas after indices 0 and 1 and a single
		// item gets none, giving {"products":[{...},{...}]}.
		if (len > 1 && i < len - 1) {
			builder.append(",");
		}
		
	}
	builder.append("]}");
	sendUnityMessage(BILLING_SUPPORTED, builder.toString());
    }

    public static void onBillingNotSupported(String message) {
	sendUnityMessage(BILLING_NOT_SUPPORTED, message);
    }

    public static void onPurchaseSuccess(StoreReceipt receipt) {
	// Produces the same text as receipt.toJson().
	sendUnityMessage(PURCHASE_SUCCESS, new JSONObject(receipt.toMap()).toString());
    }

    public static void onPurchaseFail(String message) {
	sendUnityMessage(PURCHASE_FAIL, message);
    }

    public static void onPurchaseRestored(List<StoreReceipt> restored) {
	    StringBuilder builder = new StringBuilder()
	    .append("{")
	    .append(StringFormatter.quote("purchased"))
	    .append(":[");
	int len = restored.size();
	for(int i = 0; i < len; i++) {
		builder.append(restored.get(i).toJson());
		if (len > 1 && i < len - 1) {
			builder.append(",");
		}
		
	}
	builder.append("]}");
	Log.d("PURCHASE RESTORED:", builder.toString());
	sendUnityMessage(PURCHASE_RESTORED, builder.toString());
    }

    public static void onRestoreFailed(String message) {
	sendUnityMessage(RESTORE_FAILED, message);
    }

    /**
     * Name of the Unity GameObject whose methods, named by the constants above, receive every
     * message.
     */
    private static final String GAMEOBJECT_NAME = "WowStore";

    public static void  initStore(String storeName)
    {
    	// The first call wins; later calls are ignored even with a different store name.
    	if (_storeHandler != null) return;
	// Matching ignores case, and any name other than google selects Amazon.
	_storeHandler = storeName.toLowerCase().equals("google") ? new StoreGoogle() : new StoreAmazon();
    }

    public static void requestProducts(String[] products) {
	_storeHandler.initProducts(products);
    }

    public static void startPurchase(String productId) {
	_storeHandler.startPurchase(productId);
    }

    public static void restorePurchase(String productId) {
	 _storeHandler.restorePurchase();
    }

    private static void sendUnityMessage(String method, String message) {
    	// Unity calls the named method on the GameObject and passes the message as a string
    	// argument.
    	UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, method, message);
    }
}
