// Stand-in for Amazon Appstore's PurchasingService: sells stubs/store-catalog.json, unpaid unless a test sets testPurchasesPaid.
package com.amazon.device.iap;

import android.content.Context;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;

public final class PurchasingService {

	public static boolean testPurchasesPaid = false;

	private static Context _context;
	private static PurchasingListener _listener;
	private static final List<Receipt> _owned = new ArrayList<>();

	// A new listener is a new user: it owns nothing yet.
	public static void registerListener(Context context, PurchasingListener listener) {
		if (listener != _listener) _owned.clear();
		_context = context;
		_listener = listener;
	}

	/**
	 * Sends an empty response; Amazon's carries a request status and the user's data.
	 */
	public static void getUserData() {
		_listener.onUserDataResponse(new UserDataResponse());
	}

	/**
	 * Ignores reset and answers at once; Amazon replies asynchronously and uses reset to choose
	 * all receipts or only newer ones.
	 */
	public static void getPurchaseUpdates(boolean reset) {
		_listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(_context == null
			? PurchaseUpdatesResponse.RequestStatus.FAILED : PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, new ArrayList<>(_owned)));
	}

	public static void getProductData(Set<String> skus) {
		Map<String, Product> found = catalog();
		found.keySet().retainAll(skus);
		_listener.onProductDataResponse(new ProductDataResponse(_context == null
			? ProductDataResponse.RequestStatus.FAILED : ProductDataResponse.RequestStatus.SUCCESSFUL, found));
	}

	public static void purchase(String sku) {
		Product product = catalog().get(sku);
		Receipt receipt = product != null && _context != null && testPurchasesPaid ? new Receipt(UUID.randomUUID().toString(), sku, product.getProductType()) : null;
		if (receipt != null) _owned.add(receipt);
		_listener.onPurchaseResponse(new PurchaseResponse(product == null ? PurchaseResponse.RequestStatus.INVALID_SKU
			: receipt == null ? PurchaseResponse.RequestStatus.FAILED : PurchaseResponse.RequestStatus.SUCCESSFUL, receipt));
	}

	public static void testRefund(String sku) {
		for (Receipt receipt : _owned) {
			if (receipt.getSku().equals(sku)) receipt.canceled = true;
		}
	}

	/**
	 * Does nothing here; Amazon records the fulfillment of the receipt.
	 */
	public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
	}

	private static Map<String, Product> catalog() {
		Map<String, Product> products = new LinkedHashMap<>();
		try {
			JSONArray catalog = new JSONArray(Files.readString(Paths.get("stubs/store-catalog.json")));
			for (int i = 0; i < catalog.length(); i++) {
				Product product = new Product(catalog.getJSONObject(i));
				products.put(product.getSku(), product);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return products;
	}
}
