/*
 * Checks what WowPurchasing sends to Unity for the Google and Amazon stores by reading back the
 * lines the UnityPlayer stub records, each shaped "WowStore.<method> <payload>". Before each test
 * the static store handler is cleared by reflection, the message list emptied, a fresh activity
 * set and both stubs' paid flags reset, so no test sees another's state. Tests that need a
 * purchase to go through set the matching paid flag first, and the helpers below turn a recorded
 * line into JSON and a product into one comparable string.
 */
package fenvitec.co.purchasing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.amazon.device.iap.PurchasingService;
import com.android.billingclient.api.BillingClient;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WowPurchasingTest {

	/**
	 * Three SKUs asked where the tests expect only gems_100 and no_ads back, so unknown_sku
	 * exercises dropping SKUs the catalog lacks.
	 */
	private static final String[] ASKED = {"gems_100", "unknown_sku", "no_ads"};

	@Before
	public void newGame() throws Exception {
		// _storeHandler is private and static, so it outlives a test; setting it to null makes
		// each test start with no store chosen.
		Field store = WowPurchasing.class.getDeclaredField("_storeHandler");
		store.setAccessible(true);
		store.set(null, null);
		// The stub's list is static too and would otherwise still hold lines from earlier tests,
		// shifting every index used below.
		UnityPlayer.messages.clear();
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// Both stubs refuse every purchase unless these flags are true, so only the tests that set
		// them get a successful buy.
		BillingClient.testPurchasesPaid = false;
		PurchasingService.testPurchasesPaid = false;
	}

	/**
	 * Asserts the line at index is addressed to WowStore with this method, then parses the text
	 * after the space as JSON; for "WowStore.OnPurchaseSucceeded {"sku":"no_ads"}" it returns
	 * {"sku":"no_ads"}, and a mismatch fails with the whole line as the message.
	 */
	private static JSONObject sent(int index, String method) throws Exception {
		String prefix = "WowStore." + method + " ";
		String line = UnityPlayer.messages.get(index);
		assertTrue(line, line.startsWith(prefix));
		return new JSONObject(line.substring(prefix.length()));
	}

	/**
	 * Joins five fields with "|" so one assertEquals checks them all; getString throws if any key
	 * is missing, which also fails the test.
	 */
	private static String fields(JSONArray items, int index) throws Exception {
		JSONObject item = items.getJSONObject(index);
		return item.getString("sku") + "|" + item.getString("itemType") + "|" + item.getString("title") + "|" + item.getString("description") + "|" + item.getString("price");
	}

	/**
	 * "Google" in upper case must still pick Google, and the later "amazon" call must change
	 * nothing, since the first message is Google's OnBillingSupported rather than Amazon's
	 * restore.
	 */
	@Test
	public void googleChosenInAnyCaseAndOnlyOnceSendsCataloguedProductsThenOwnedPurchases() throws Exception {
		WowPurchasing.initStore("Google");
		WowPurchasing.initStore("amazon");
		WowPurchasing.requestProducts(ASKED);
		JSONArray products = sent(0, "OnBillingSupported").getJSONArray("products");
		// unknown_sku is dropped, leaving the two catalogued SKUs in catalog order.
		assertEquals(2, products.length());
		assertEquals("gems_100|inapp|100 Gems|A pouch of 100 gems|$0.99", fields(products, 0));
		assertEquals("no_ads|inapp|No Ads|Removes all ads|$2.99", fields(products, 1));
		// Nothing is owned yet, so the restore sent right after the products carries an empty
		// list.
		assertEquals(0, sent(1, "OnPurchaseRestored").getJSONArray("purchased").length());
	}

	@Test
	public void googlePaidPurchaseSucceedsAndIsRestored() throws Exception {
		BillingClient.testPurchasesPaid = true;
		WowPurchasing.initStore("google");
		WowPurchasing.requestProducts(ASKED);
		// Drops the setup messages so the purchase reply lands at index 0.
		UnityPlayer.messages.clear();
		WowPurchasing.startPurchase("no_ads");
		assertEquals("no_ads", sent(0, "OnPurchaseSucceeded").getString("sku"));
		// The restore lists what is owned, so the purchase just made comes back as its single
		// entry.
		WowPurchasing.restorePurchase("no_ads");
		JSONArray purchased = sent(1, "OnPurchaseRestored").getJSONArray("purchased");
		assertEquals(1, purchased.length());
		assertEquals("no_ads", purchased.getJSONObject(0).getString("sku"));
	}

	@Test
	public void googleUnpaidPurchaseFailsAndUnknownSendsNothing() {
		WowPurchasing.initStore("google");
		WowPurchasing.requestProducts(ASKED);
		UnityPlayer.messages.clear();
		// Unpaid, this no_ads purchase gives the one failure; unknown_sku was never loaded, so
		// even with payment on the plugin sends nothing for it and the list stays at one message.
		WowPurchasing.startPurchase("no_ads");
		BillingClient.testPurchasesPaid = true;
		WowPurchasing.startPurchase("unknown_sku");
		assertEquals(List.of("WowStore.OnPurchaseFailed Google store purchase Failed"), UnityPlayer.messages);
	}

	@Test
	public void googleOfflineIsNotSupported() {
		// Without an active network the Google stub answers the product query with
		// SERVICE_UNAVAILABLE, which must come out as billing not supported and no restore.
		shadowOf(UnityPlayer.currentActivity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		WowPurchasing.initStore("google");
		WowPurchasing.requestProducts(ASKED);
		assertEquals(List.of("WowStore.OnBillingNotSupported Failed to init Google store"), UnityPlayer.messages);
	}

	@Test
	public void googleRestoreBeforeOrWithoutBillingFails() {
		// With no activity Google billing cannot be set up, so the restores both before and after
		// requesting products fail.
		UnityPlayer.currentActivity = null;
		WowPurchasing.initStore("google");
		WowPurchasing.restorePurchase("no_ads");
		WowPurchasing.requestProducts(ASKED);
		WowPurchasing.restorePurchase("no_ads");
		String failed = "WowStore.OnRestoreFailed Google store restore Failed";
		// Order matters: the early restore fails first, then the product request, then the second
		// restore.
		assertEquals(List.of(failed, "WowStore.OnBillingNotSupported Failed to init Google store", failed), UnityPlayer.messages);
	}

	@Test
	public void amazonSendsOwnedPurchasesThenCataloguedProducts() throws Exception {
		WowPurchasing.initStore("amazon");
		WowPurchasing.requestProducts(ASKED);
		// Amazon sends owned purchases first and products second, the reverse of Google.
		assertEquals(0, sent(0, "OnPurchaseRestored").getJSONArray("purchased").length());
		JSONArray products = sent(1, "OnBillingSupported").getJSONArray("products");
		assertEquals(2, products.length());
		// Amazon item types are ProductType names, where Google sends "inapp".
		assertEquals("gems_100|CONSUMABLE|100 Gems|A pouch of 100 gems|$0.99", fields(products, 0));
		assertEquals("no_ads|ENTITLED|No Ads|Removes all ads|$2.99", fields(products, 1));
	}

	@Test
	public void amazonWithoutActivityIsNotSupported() {
		// With no activity both Amazon requests fail, the restore one first and the product one
		// second.
		UnityPlayer.currentActivity = null;
		WowPurchasing.initStore("amazon");
		WowPurchasing.requestProducts(ASKED);
		assertEquals(List.of("WowStore.OnRestoreFailed Amazon store restore Failed", "WowStore.OnBillingNotSupported Failed to init Amazon store"), UnityPlayer.messages);
	}

	@Test
	public void amazonUnpaidOrUnknownPurchaseFails() {
		WowPurchasing.initStore("amazon");
		WowPurchasing.requestProducts(ASKED);
		UnityPlayer.messages.clear();
		// Amazon fails both an unpaid purchase and an unknown SKU, where Google sends nothing for
		// the unknown one.
		WowPurchasing.startPurchase("no_ads");
		PurchasingService.testPurchasesPaid = true;
		WowPurchasing.startPurchase("unknown_sku");
		String failed = "WowStore.OnPurchaseFailed Amazon store purchase Failed";
		assertEquals(List.of(failed, failed), UnityPlayer.messages);
	}

	@Test
	public void amazonPaidPurchaseSucceedsAndIsRestored() throws Exception {
		PurchasingService.testPurchasesPaid = true;
		WowPurchasing.initStore("amazon");
		WowPurchasing.requestProducts(ASKED);
		UnityPlayer.messages.clear();
		WowPurchasing.startPurchase("no_ads");
		JSONObject receipt = sent(0, "OnPurchaseSucceeded");
		assertEquals("no_ads", receipt.getString("sku"));
		// The success payload also carries the Amazon item type.
		assertEquals("ENTITLED", receipt.getString("itemType"));
		WowPurchasing.restorePurchase("no_ads");
		JSONArray purchased = sent(1, "OnPurchaseRestored").getJSONArray("purchased");
		assertEquals(1, purchased.length());
		// testRefund marks the receipt canceled, and the next restore must leave canceled receipts
		// out, so its list is empty.
		PurchasingService.testRefund("no_ads");
		WowPurchasing.restorePurchase("no_ads");
		assertEquals(0, sent(2, "OnPurchaseRestored").getJSONArray("purchased").length());
	}
}
