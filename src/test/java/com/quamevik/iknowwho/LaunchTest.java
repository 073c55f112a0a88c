package com.quamevik.iknowwho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quamevik.iknowwho.activities.MenuActivity;
import com.quamevik.iknowwho.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashOpensTheMenuAfterThreeSeconds() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class, next).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		String coins = ((TextView) menu.get().findViewById(R.id.tvCoinsNumber)).getText().toString();
		String level = ((TextView) menu.get().findViewById(R.id.tvLevel)).getText().toString();
		System.out.println("Menu shows: coins " + coins + ", " + level);
		assertEquals("400", coins);
		assertEquals("Уровень 1", level);
	}
}
