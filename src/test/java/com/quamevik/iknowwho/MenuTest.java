/*
 * Robolectric tests of the menu: coins and level reread on resume, the kept sound toggle, starting
 * the game, the rate dialog shown on back, and the daily reminder. Sound is checked through the
 * activities' MediaPlayer fields: a player still PREPARED was never started, any other state means
 * it played. The rate dialog tests share pressBackOnMenu and rateDialogButton, which press back
 * and then click one button of the dialog.
 */
package com.quamevik.iknowwho;

import static com.quamevik.iknowwho.Screens.enter;
import static com.quamevik.iknowwho.Screens.fragment;
import static com.quamevik.iknowwho.Screens.idle;
import static com.quamevik.iknowwho.Screens.startMenu;
import static com.quamevik.iknowwho.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.widget.ToggleButton;

import com.quamevik.iknowwho.activities.GameActivity;
import com.quamevik.iknowwho.activities.MenuActivity;
import com.quamevik.iknowwho.activities.SplashScreenActivity;
import com.quamevik.iknowwho.dialogs.RateAppDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void theMenuShowsTheCoinsAndLevelAGameLeftOnResume() {
		ActivityController<MenuActivity> menu = startMenu();
		menu.get().findViewById(R.id.btnPlay).performClick();
		// The menu is stopped before the game runs, so that restart().resume() later runs
		// onResume, which must reread Preferences.
		menu.pause().stop();
		Intent play = shadowOf(menu.get()).getNextStartedActivity();
		GameActivity game = Robolectric.buildActivity(GameActivity.class, play).setup().get();

		// Skip changes level and coins in Preferences only; the menu shows 402 and Уровень 2 only
		// after resuming.
		game.findViewById(R.id.next1).performClick();
		game.finish();
		menu.restart().resume();
		assertEquals("402", text(menu.get().findViewById(R.id.tvCoinsNumber)));
		assertEquals("Уровень 2", text(menu.get().findViewById(R.id.tvLevel)));
	}

	@Test
	public void theSoundToggleIsKeptAndSilencesTheApp() {
		MenuActivity menu = startMenu().get();
		// Sound is on by default, so the start sound has played.
		assertNotEquals(ShadowMediaPlayer.State.PREPARED, state(menu, "startGameSound"));
		ToggleButton toggle = menu.findViewById(R.id.soundToggleButton);
		assertTrue(toggle.isChecked());
		// The click is stored, so a new menu comes up unchecked and its players stay PREPARED.
		toggle.performClick();

		MenuActivity again = startMenu().get();
		assertFalse(((ToggleButton) again.findViewById(R.id.soundToggleButton)).isChecked());
		assertEquals(ShadowMediaPlayer.State.PREPARED, state(again, "startGameSound"));
		again.findViewById(R.id.btnPlay).performClick();
		assertEquals(ShadowMediaPlayer.State.PREPARED, state(again, "playClickSound"));

		GameActivity game = Robolectric.buildActivity(GameActivity.class,
				shadowOf(again).getNextStartedActivity()).setup().get();
		enter(game, "Т");
		SoundPool pool = ReflectionHelpers.getField(game, "soundPool");
		// The game reads the same stored setting and plays no click for a letter.
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.click_letter_sound));
	}

	@Test
	public void playClicksAndOpensTheGame() {
		MenuActivity menu = startMenu().get();

		menu.findViewById(R.id.btnPlay).performClick();
		assertNotEquals(ShadowMediaPlayer.State.PREPARED, state(menu, "playClickSound"));
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void likeOpensTheStorePageAndIsFinal() {
		MenuActivity menu = pressBackOnMenu();
		rateDialogButton(menu, R.id.btnLike);
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.quamevik.iknowwho", store.getDataString());
		assertTrue(menu.isFinishing());
		assertFalse(Preferences.getInstance().isRateDialogEnabled());
	}

	@Test
	public void unlikeWritesAnEmailAndIsFinal() {
		MenuActivity menu = pressBackOnMenu();
		rateDialogButton(menu, R.id.btnUnlike);
		Intent email = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto", email.getData().getScheme());
		assertEquals("Кто это? Review", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(menu.isFinishing());
		assertFalse(Preferences.getInstance().isRateDialogEnabled());
	}

	@Test
	public void withNoStoreLikeStillClosesTheMenu() {
		// With checkActivities on, Robolectric throws when no activity matches a started intent;
		// the menu must still close and the dialog still be turned off.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MenuActivity menu = pressBackOnMenu();
		rateDialogButton(menu, R.id.btnLike);
		assertTrue(menu.isFinishing());
		assertFalse(Preferences.getInstance().isRateDialogEnabled());
	}

	@Test
	public void withNoMailAppUnlikeStillClosesTheMenu() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MenuActivity menu = pressBackOnMenu();
		rateDialogButton(menu, R.id.btnUnlike);
		assertTrue(menu.isFinishing());
		assertFalse(Preferences.getInstance().isRateDialogEnabled());
	}

	@Test
	public void askLaterClosesTheMenuAndAsksAgainNextTime() {
		MenuActivity menu = pressBackOnMenu();
		rateDialogButton(menu, R.id.btnAskLater);
		assertTrue(menu.isFinishing());
		// Ask later keeps the dialog enabled, so the next back shows it again.
		assertTrue(Preferences.getInstance().isRateDialogEnabled());
	}

	@Test
	public void onceTheRateDialogIsOffBackClosesTheMenu() {
		Preferences.getInstance().disableRateDialog();
		MenuActivity menu = startMenu().get();

		// With the dialog off, back finishes the menu directly and adds no dialog.
		menu.onBackPressed();
		idle(300);
		assertNull(fragment(menu, RateAppDialog.TAG));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void theReminderIsSetWhenTheMenuClosesAndShowsTheFirstLetter() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
		Preferences.getInstance().setLevel(2);
		ActivityController<MenuActivity> menu = startMenu();
		// A game started at index 2 stores the first letter П, which the notification later shows.
		Robolectric.buildActivity(GameActivity.class).setup();
		// While a menu is open no alarm is pending.
		assertNull(alarms.peekNextScheduledAlarm());

		// Destroying the menu schedules the reminder.
		menu.pause().stop().destroy();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertNotNull(alarm);
		// Opening a menu cancels it, which works only because set and cancel build matching
		// PendingIntents.
		ActivityController<MenuActivity> reopened = startMenu();
		assertNull(alarms.peekNextScheduledAlarm());

		reopened.pause().stop().destroy();
		// Firing the alarm delivers it to the receiver's onReceive.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		idle(10);
		NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		// The hint text lives in the RemoteViews, so they are applied to a view to be read.
		String shown = text(notification.contentView.apply(context(), null).findViewById(R.id.firstLetterNotification));
		assertTrue(shown, shown.contains("«П»"));
		// The notification opens the splash screen rather than the menu.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashScreenActivity.class.getName(), open.getComponent().getClassName());
	}

	private static MenuActivity pressBackOnMenu() {
		MenuActivity menu = startMenu().get();
		menu.onBackPressed();
		idle(10);
		return menu;
	}

	private static void rateDialogButton(MenuActivity menu, int id) {
		RateAppDialog dialog = fragment(menu, RateAppDialog.TAG);
		assertTrue(dialog.getDialog().isShowing());
		dialog.getView().findViewById(id).performClick();
		idle(400);
	}

	private static ShadowMediaPlayer.State state(MenuActivity menu, String player) {
		// Reads a private MediaPlayer field by name; renaming the field in MenuActivity breaks
		// these tests.
		return shadowOf((MediaPlayer) ReflectionHelpers.getField(menu, player)).getState();
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}
}
