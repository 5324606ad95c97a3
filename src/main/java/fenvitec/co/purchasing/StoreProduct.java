/*
 * Holds one store product in a store-neutral form, filled from either an Amazon Product or a
 * Google SkuDetails, and turns it into a map or a JSON string for Unity.
 */
package fenvitec.co.purchasing;

import com.amazon.device.iap.model.Product;
import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class StoreProduct {

    public String sku;
    public String itemType;
    public String price;
    public String title;
    public String description;

    public StoreProduct(Product product) {
	// The enum constant's name, such as CONSUMABLE, so the two stores report the type in different
	// formats.
	this.itemType = product.getProductType().name();
	this.sku = product.getSku();
	this.title = product.getTitle();
	this.description = product.getDescription();
	this.price = product.getPrice();
    }

    public StoreProduct(SkuDetails product) {
	// Google's own type string, such as "inapp".
	this.itemType = product.getType();
	this.sku = product.getSku();
	this.title = product.getTitle();
	this.description = product.getDescription();
	// The store's formatted price string, not a number.
	this.price = product.getPrice();
    }

    public String toJson() {
	return new JSONObject(toMap()).toString();
    }

    /**
     * The map keys match the field names and become the JSON keys that Unity reads.
     */
    public Map toMap() {
	Map map = new HashMap<String, String>();
	map.put("itemType", itemType);
	map.put("sku", sku);
	map.put("title", title);
	map.put("description", description);
	map.put("price", price);
	return map;
    }
}
