/*
 * Robolectric tests of the coin shop: its six packs, the no-network toast and how an activity
 * result adds coins. Every test starts from the 400 starting coins. Results are fed straight into
 * onActivityResult through the activity shadow, with no purchase flow behind them.
 */
package com.quamevik.iknowwho;

import static com.quamevik.iknowwho.Screens.fragment;
import static com.quamevik.iknowwho.Screens.idle;
import static com.quamevik.iknowwho.Screens.startGame;
import static com.quamevik.iknowwho.Screens.startMenu;
import static com.quamevik.iknowwho.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.quamevik.iknowwho.activities.GameActivity;
import com.quamevik.iknowwho.activities.MenuActivity;
import com.quamevik.iknowwho.dialogs.GetCoinsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoinShopTest {

	/**
	 * Pack views in the same order as COINS: index i of one array pairs with index i of the other.
	 */
	private static final int[] PACKS = {R.id.coins5, R.id.coins10, R.id.coins30, R.id.coins75, R.id.coins150, R.id.coins200};
	private static final String[] COINS = {"350", "750", "2000", "4500", "10000", "22000"};

	@Test
	public void theShopShowsSixPacksWithoutPricesAndAPurchaseIsNeverPaid() {
		MenuActivity menu = startMenu().get();
		menu.findViewById(R.id.btnGetCoins).performClick();
		idle(10);
		GetCoinsDialog shop = fragment(menu, GetCoinsDialog.TAG);
		View view = shop.getView();
		for (int i = 0; i != PACKS.length; i++) {
			assertEquals(COINS[i], text(view.findViewById(PACKS[i]).findViewById(R.id.tvNumberOfCoins)));
			// Each pack shows n/a in place of a price.
			assertEquals("n/a", text(view.findViewById(PACKS[i]).findViewById(R.id.tvPrice)));
		}

		// Tapping the largest pack closes the shop dialog.
		view.findViewById(R.id.coins200).performClick();
		idle(10);
		assertFalse(shop.isAdded());
		// The failed purchase is only logged under the tag My, and the coins stay at the starting
		// 400.
		assertTrue(ShadowLog.getLogsForTag("My").stream().anyMatch(log -> log.msg.startsWith("Purchase failed")));
		assertEquals(400, Preferences.getInstance().getCoins());
	}

	@Test
	public void offlineAPackShowsTheNoNetworkToast() {
		GameActivity game = startGame(0);
		// A null active network makes the app see no connection.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		game.findViewById(R.id.btnGetCoins).performClick();
		idle(10);
		((GetCoinsDialog) fragment(game, GetCoinsDialog.TAG)).getView().findViewById(R.id.coins5).performClick();
		// The leading space is part of the expected toast text.
		assertEquals(" No Network connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPaidResultAddsThePackCoinsInMenuAndGameAndACancelledOneNothing() {
		MenuActivity menu = startMenu().get();
		// Request code 20 pays 750 coins: 400 + 750 = 1150, shown on the menu at once.
		shadowOf(menu).callOnActivityResult(20, Activity.RESULT_OK, null);
		assertEquals("1150", text(menu.findViewById(R.id.tvCoinsNumber)));
		// A cancelled result adds nothing, even for the request code of the largest pack.
		shadowOf(menu).callOnActivityResult(60, Activity.RESULT_CANCELED, null);
		assertEquals(1150, Preferences.getInstance().getCoins());

		GameActivity game = startGame(0);
		// Coins carry over from the menu through Preferences: 1150 + 22000 = 23150, so code 60
		// pays the 22000 pack.
		shadowOf(game).callOnActivityResult(60, Activity.RESULT_OK, null);
		assertEquals("23150", text(game.findViewById(R.id.tvCoinsNumber)));
		shadowOf(game).callOnActivityResult(10, Activity.RESULT_CANCELED, null);
		assertEquals(23150, Preferences.getInstance().getCoins());
	}
}
