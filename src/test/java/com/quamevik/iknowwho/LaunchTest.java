/*
 * Starts the splash activity under Robolectric, checks that it opens the menu and finishes only
 * after its delay, and prints the text of each screen in layout order. The menu is built from the
 * very intent the splash started, then checked for the 400 starting coins and the first level.
 */
package com.quamevik.iknowwho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevik.iknowwho.activities.MenuActivity;
import com.quamevik.iknowwho.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app as Android starts its launcher activity; the README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void theSplashOpensTheMenuAfterThreeSeconds() {
		// Every media source reports a 100 ms duration, so the splash sound can be prepared
		// without a real file.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		System.out.println("Splash shows: " + shown(splash));
		// At 2500 nothing has been started yet.
		Screens.idle(2500);
		assertNull(shadowOf(splash).getNextStartedActivity());

		// 600 more, 3100 in all, and the menu has been started and the splash is finishing.
		Screens.idle(600);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
		Screens.idle(300);
		System.out.println("Menu shows: " + shown(menu));
		assertEquals("400", Screens.text(menu.findViewById(R.id.tvCoinsNumber)));
		assertEquals("Уровень 1", Screens.text(menu.findViewById(R.id.tvLevel)));
	}

	/** The texts of the screen, in layout order. */
	private static String shown(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collectTexts(activity.findViewById(android.R.id.content), sb);
		return sb.toString();
	}

	private static void collectTexts(View view, StringBuilder sb) {
		if (view instanceof TextView) {
			// A separator goes before every text except the first.
			sb.append(sb.length() > 0 ? " | " : "").append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			// Only ViewGroups are walked into; a TextView subclass such as a button counts as one
			// text and is not searched further.
			for (int i = 0; i != ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
