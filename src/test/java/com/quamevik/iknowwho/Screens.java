/*
 * Helpers that run the app's screens under Robolectric's paused main looper. idle advances the
 * looper's clock so posted and delayed work runs. startMenu and startGame launch the activities,
 * and startGame stores the level before relaying the Play button's Intent into a new GameActivity.
 * grid, visibleGrid, slots and slot read LetterViews out of the game's two panels, and enter uses
 * grid to tap letters, so it relies on each panel holding rows of LetterViews.
 */
package com.quamevik.iknowwho;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevik.iknowwho.activities.GameActivity;
import com.quamevik.iknowwho.activities.MenuActivity;
import com.quamevik.iknowwho.views.LetterView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the screens as a player does: starts them as the app does, taps and reads them. */
final class Screens {

	private Screens() {
	}

	/**
	 * Runs every main-looper task that falls due within the next millis of simulated time; tests
	 * call this after taps so callbacks and delayed dialogs actually happen.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static ActivityController<MenuActivity> startMenu() {
		// ShadowMediaPlayer needs media info for each data source it is given; this provider
		// answers every source with a 100 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		// Lets the work the menu posts during setup run before a test taps anything.
		idle(300);
		return menu;
	}

	/** Opens the game from the menu's Play button at the given stored level. */
	static GameActivity startGame(int level) {
		// Stored before the menu is built, so the game started from Play sees this level.
		Preferences.getInstance().setLevel(level);
		MenuActivity menu = startMenu().get();
		menu.findViewById(R.id.btnPlay).performClick();
		// Under Robolectric a click only records the Intent it would start, so the game is built
		// here by hand from that recorded Intent.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		idle(100);
		return game;
	}

	static void touch(View view) {
		// Only a down event is dispatched, with no matching up, so this reaches the view's touch
		// handling but not its click listener.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** The twelve grid letters, in order. */
	static List<LetterView> grid(GameActivity game) {
		List<LetterView> letters = new ArrayList<LetterView>();
		ViewGroup panel = game.findViewById(R.id.buttonsPanel);
		// Each child of the panel is cast to a row ViewGroup; children of a row that are not
		// LetterViews are skipped.
		for (int row = 0; row != panel.getChildCount(); row++) {
			ViewGroup letterRow = (ViewGroup) panel.getChildAt(row);
			for (int i = 0; i != letterRow.getChildCount(); i++) {
				if (letterRow.getChildAt(i) instanceof LetterView) {
					letters.add((LetterView) letterRow.getChildAt(i));
				}
			}
		}
		return letters;
	}

	static String visibleGrid(GameActivity game) {
		StringBuilder sb = new StringBuilder();
		for (LetterView letter : grid(game)) {
			if (letter.getVisibility() == View.VISIBLE) {
				sb.append(letter.getLetter());
			}
		}
		return sb.toString();
	}

	/** Taps, for each letter, a visible grid letter that holds it. */
	static void enter(GameActivity game, String letters) {
		// Each character taps the first visible view holding it; a character with no visible match
		// is silently skipped, and if a tapped view stays visible a repeated letter taps that same
		// view again.
		for (char c : letters.toCharArray()) {
			for (LetterView letter : grid(game)) {
				if (letter.getVisibility() == View.VISIBLE && letter.getLetter().equals(String.valueOf(c))) {
					touch(letter);
					break;
				}
			}
		}
		// A single short idle after all taps lets their posted effects run together.
		idle(10);
	}

	/** The answer slots of each row, rows joined by a space; an empty slot is "_". */
	static String slots(GameActivity game) {
		ViewGroup panel = game.findViewById(R.id.answerPanel);
		StringBuilder sb = new StringBuilder();
		for (int row = 0; row != panel.getChildCount(); row++) {
			ViewGroup letterRow = (ViewGroup) panel.getChildAt(row);
			// Rows are space-separated, so rows "АБ" and "В" plus one empty slot give "АБ В_".
			if (row > 0) {
				sb.append(' ');
			}
			for (int i = 0; i != letterRow.getChildCount(); i++) {
				String letter = ((LetterView) letterRow.getChildAt(i)).getLetter();
				sb.append(letter.isEmpty() ? "_" : letter);
			}
		}
		return sb.toString();
	}

	static LetterView slot(GameActivity game, int row, int index) {
		ViewGroup panel = game.findViewById(R.id.answerPanel);
		// Row and index count from zero, row first, within the answer panel.
		return (LetterView) ((ViewGroup) panel.getChildAt(row)).getChildAt(index);
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T fragment(FragmentActivity activity, String tag) {
		// The cast is unchecked, so a wrong T fails only at the caller's assignment; null comes
		// back when no fragment has the tag.
		return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}
}
