/*
 * Holds the SKU and type of one purchase from either store and serializes them to a map or JSON
 * for Unity.
 */
package fenvitec.co.purchasing;

import com.amazon.device.iap.model.Receipt;
import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class StoreReceipt {
    public String sku;
    public String itemType;

    public StoreReceipt(Receipt receipt) {
	this.sku = receipt.getSku();
	this.itemType = receipt.getProductType().name();
    }

    public StoreReceipt(Purchase purchase) {
	this.sku = purchase.getSku();
	// No product type is read from a Google purchase, so the type is set to an empty string.
	this.itemType = "";
    }

    public Map toMap() {
	Map map = new HashMap<String, String>();
	map.put("sku", sku);
	map.put("itemType", itemType);
	return map;
    }

    public String toJson() {
	return new JSONObject(toMap()).toString();
    }

}
