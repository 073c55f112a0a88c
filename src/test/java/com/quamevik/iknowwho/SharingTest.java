/*
 * Robolectric tests of sharing after a solved level. Each test stores a level, starts the game,
 * types the answer through the grid and takes the congratulation or win dialog by its tag. Share
 * buttons are tapped only after idling 2600 ms. Results are checked through the started Intent,
 * the lines the social classes log under their tags, and the tokens they save in
 * SharedPreferences. Preferences is a singleton that startGame writes the level into.
 */
package com.quamevik.iknowwho;

import static com.quamevik.iknowwho.Screens.enter;
import static com.quamevik.iknowwho.Screens.fragment;
import static com.quamevik.iknowwho.Screens.idle;
import static com.quamevik.iknowwho.Screens.startGame;
import static com.quamevik.iknowwho.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.quamevik.iknowwho.activities.GameActivity;
import com.quamevik.iknowwho.dialogs.CongratulationDialog;
import com.quamevik.iknowwho.dialogs.CongratulationDialog_2;
import com.quamevik.iknowwho.dialogs.ShareMessageDialog;
import com.quamevik.iknowwho.dialogs.WinDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

	/**
	 * The default share text for stored level 0, which the message calls level 1.
	 */
	private static final String LEVEL_1_MESSAGE = "Я прошёл уровень 1 в игре «Кто это?»! А ты сможешь?";

	@Test
	public void shareSendsTheMessageAfterTheFirstSeconds() {
		GameActivity game = startGame(0);
		DialogFragment dialog = solve(game, "ТОЛСТОЙ", CongratulationDialog.TAG);
		dialog.getView().findViewById(R.id.btnShare).performClick();
		// A share tap before the dialog's first seconds have passed starts nothing.
		assertNull(shadowOf(game).getNextStartedActivity());

		idle(2600);
		dialog.getView().findViewById(R.id.btnShare).performClick();
		Intent sent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals(LEVEL_1_MESSAGE, sent.getStringExtra(Intent.EXTRA_TEXT));

		// Stored level 11 solved opens the win dialog, whose text is the message for all levels.
		GameActivity won = startGame(11);
		DialogFragment win = solve(won, "АРМСТРОНГ", WinDialog.TAG);
		idle(2600);
		win.getView().findViewById(R.id.btnShare).performClick();
		assertEquals("Я прошёл все уровни игры «Кто это?»!",
				shadowOf(won).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void facebookPostsTheEditedStatus() {
		GameActivity game = startGame(0);
		ShareMessageDialog share = openShareDialog(game, solve(game, "ТОЛСТОЙ", CongratulationDialog.TAG), R.id.btnFacebook);
		assertEquals("Поделиться в Facebook", text(share.getView().findViewById(R.id.tvTitle)));
		assertEquals(LEVEL_1_MESSAGE, share.editMessage.getText().toString());
		// At level 1 the text can be edited; the tenth-level share below expects it not focusable.
		assertTrue(share.editMessage.isFocusable());

		share.editMessage.setText("Угадал Толстого!");
		share.getView().findViewById(R.id.btnShare).performClick();
		// Request.executeAsync posts its log line and callback to the main looper, so this idle is
		// what makes them run.
		idle(10);
		assertFalse(share.isAdded());
		assertTrue(logged("Facebook", "status update: Угадал Толстого!"));
	}

	@Test
	public void twitterSignsInOnceAndPostsButRefusesAnEmptyStatus() {
		GameActivity game = startGame(0);
		DialogFragment dialog = solve(game, "ТОЛСТОЙ", CongratulationDialog.TAG);
		ShareMessageDialog share = openShareDialog(game, dialog, R.id.btnTwitter);
		assertEquals("Поделиться в Twitter", text(share.getView().findViewById(R.id.tvTitle)));
		// Read after the first sign-in; authorize writes a fresh random UUID, so an equal token
		// after reopening proves it was not called again.
		String token = preferences(game, "twitter").getString("access_token", null);
		share.getView().findViewById(R.id.btnShare).performClick();
		assertTrue(logged("Twitter", "status posted: " + LEVEL_1_MESSAGE));

		share = openShareDialog(game, dialog, R.id.btnTwitter);
		assertEquals(token, preferences(game, "twitter").getString("access_token", null));
		// TwitterApp.updateStatus throws for an empty or blank status, and the exception's message
		// is expected under tag "My".
		share.editMessage.setText("");
		share.getView().findViewById(R.id.btnShare).performClick();
		idle(10);
		assertFalse(share.isAdded());
		assertTrue(logged("My", "Twitter: empty status refused"));
	}

	@Test
	public void vkLogsInOnceSavesItsTokenAndPostsToTheWall() throws InterruptedException {
		GameActivity game = startGame(0);
		DialogFragment dialog = solve(game, "ТОЛСТОЙ", CongratulationDialog.TAG);
		ShareMessageDialog share = openShareDialog(game, dialog, R.id.btnVKontakte);
		assertEquals("Поделиться ВКонтакте", text(share.getView().findViewById(R.id.tvTitle)));
		SharedPreferences vk = preferences(game, "vkontakte");
		String token = vk.getString("access_token", null);
		// "86400" is the expires_in value in the login result, parsed by getAccessToken and saved
		// beside the token and user id.
		assertEquals("86400", vk.getString("expires_in", null));
		String userId = vk.getString("user_id", null);
		assertTrue(token.length() > 0 && userId.length() > 0);

		share.getView().findViewById(R.id.btnShare).performClick();
		// Polls in real time, up to 100 waits of 20 ms (about 2 s), because idle only drives the
		// main looper and the wall post may be logged from elsewhere.
		for (int wait = 0; wait != 100 && !logged("VK", LEVEL_1_MESSAGE); wait++) {
			Thread.sleep(20);
		}
		assertTrue(logged("VK", "wall post of user " + userId + ": " + LEVEL_1_MESSAGE));

		openShareDialog(game, dialog, R.id.btnVKontakte);
		// A second share must reuse the saved token; a new login would store a fresh random one.
		assertEquals(token, vk.getString("access_token", null));
	}

	@Test
	public void aShareFromTheTenthLevelGivesFiveCoinsAndGoesOn() {
		// Stored level 9 is the tenth level, and solving it opens the win dialog.
		GameActivity game = startGame(9);
		ShareMessageDialog share = openShareDialog(game, solve(game, "ДОСТОЕВСКИЙ", WinDialog.TAG), R.id.btnFacebook);
		assertFalse(share.editMessage.isFocusable());

		share.getView().findViewById(R.id.btnShare).performClick();
		// Gives the share and the bonus dialog that follows it time to run.
		idle(800);
		// The bonus dialog is found under ShareMessageDialog's tag, so it takes the share dialog's
		// place.
		CongratulationDialog_2 bonus = fragment(game, ShareMessageDialog.TAG);
		assertEquals("7", text(bonus.getView().findViewById(R.id.tvNumberOfCoins)));
		assertEquals(407, Preferences.getInstance().getCoins());
		// The stored level moves from 9 to 10, which the game shows as level 11.
		assertEquals(10, Preferences.getInstance().getLevel());
		assertEquals("Уровень 11", text(game.findViewById(R.id.tvLevel)));
		assertNull(fragment(game, WinDialog.TAG));
	}

	private static DialogFragment solve(GameActivity game, String answer, String dialogTag) {
		enter(game, answer);
		// Returns null when no dialog with that tag was shown.
		return fragment(game, dialogTag);
	}

	/** Waits out the first seconds of the dialog, then taps a network's share button. */
	private static ShareMessageDialog openShareDialog(GameActivity game, DialogFragment dialog, int button) {
		// Matches the 2600 ms idle used before sharing, after which the dialog's buttons act.
		idle(2600);
		dialog.getView().findViewById(button).performClick();
		idle(10);
		return fragment(game, ShareMessageDialog.TAG);
	}

	private static boolean logged(String tag, String text) {
		// ShadowLog keeps the logs written during the test; a substring match lets a check skip
		// any prefix the app adds.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
	}

	private static SharedPreferences preferences(Context context, String name) {
		// The same named files TwitterApp and VKApp keep their tokens in.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
