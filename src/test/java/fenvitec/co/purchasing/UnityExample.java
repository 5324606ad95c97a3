/*
 * Calls the four plugin entry points in order under Robolectric, each argument overridable by a
 * system property; it asserts nothing.
 */
package fenvitec.co.purchasing;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Does Unity's part, as the game does.
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	@Test
	public void run() {
		String buy = System.getProperty("buy", "no_ads");
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		WowPurchasing.initStore(System.getProperty("store", "google"));
		// A comma list such as "gems_100,no_ads" becomes two SKUs; spaces around commas are kept,
		// not trimmed.
		WowPurchasing.requestProducts(System.getProperty("products", "gems_100,no_ads").split(","));
		WowPurchasing.startPurchase(buy);
		WowPurchasing.restorePurchase(buy);
	}
}
