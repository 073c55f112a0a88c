/*
 * Robolectric tests of the game screen: the level shown, the letter grid and answer slots, right
 * and wrong answers, skipping, the idle hint animation and the two paid hints. Levels come from
 * the bundled content, and the tests rely on index 0 being ТОЛСТОЙ, 5 ДАВИНЧИ, 9 ДОСТОЕВСКИЙ and
 * 11 АРМСТРОНГ, the last level. Slots are read back as a string with _ for an empty slot and a
 * space between words; the grid is read as the letters still visible. Every test starts from the
 * 400 starting coins.
 */
package com.quamevik.iknowwho;

import static com.quamevik.iknowwho.Screens.enter;
import static com.quamevik.iknowwho.Screens.fragment;
import static com.quamevik.iknowwho.Screens.grid;
import static com.quamevik.iknowwho.Screens.idle;
import static com.quamevik.iknowwho.Screens.slot;
import static com.quamevik.iknowwho.Screens.slots;
import static com.quamevik.iknowwho.Screens.startGame;
import static com.quamevik.iknowwho.Screens.text;
import static com.quamevik.iknowwho.Screens.touch;
import static com.quamevik.iknowwho.Screens.visibleGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevik.iknowwho.activities.GameActivity;
import com.quamevik.iknowwho.dialogs.CongratulationDialog;
import com.quamevik.iknowwho.dialogs.CongratulationDialog_1;
import com.quamevik.iknowwho.dialogs.GetCoinsDialog;
import com.quamevik.iknowwho.dialogs.HintDialog;
import com.quamevik.iknowwho.dialogs.NoCoinsDialog;
import com.quamevik.iknowwho.dialogs.WinDialog;
import com.quamevik.iknowwho.views.AnswerPanel;
import com.quamevik.iknowwho.views.ButtonsPanel;
import com.quamevik.iknowwho.models.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void levelScreenShowsTheStoredLevel() {
		GameActivity game = startGame(5);

		// The label is the stored zero-based index plus one: 5 gives Уровень 6.
		assertEquals("Уровень 6", text(game.findViewById(R.id.tvLevel)));
		assertEquals("Кто написал картину «Мона Лиза»?", text(game.findViewById(R.id.tvQuestion)));
		assertEquals("400", text(game.findViewById(R.id.tvCoinsNumber)));
		assertNotNull(((ImageView) game.findViewById(R.id.imgMovie)).getDrawable());
		// The slots follow the word lengths of the answer, here two letters, then five.
		assertEquals("__ _____", slots(game));
		String letters = visibleGrid(game);
		// Twelve grid letters, and every letter of the answer is among them.
		assertEquals(12, letters.length());
		for (char c : "ДАВИНЧИ".toCharArray()) {
			assertTrue(letters.indexOf(c) >= 0);
		}
		// The grid as shown is exactly what Preferences keeps under the word, so its shuffled
		// order can be restored later.
		assertEquals(letters, Preferences.getInstance().getLettersList("ДАВИНЧИ"));
	}

	@Test
	public void aLineThatIsNoLevelGivesNull() {
		// An empty line, a line of three fields and a line with an empty field each give null;
		// only four non-empty fields make a level.
		assertNull(Level.createLevelFromCSVText(""));
		assertNull(Level.createLevelFromCSVText("Кто?;ОН;ОН"));
		assertNull(Level.createLevelFromCSVText("Кто?;;ОН;level.png"));
		assertEquals("ОН", Level.createLevelFromCSVText("Кто?;ОН;ОН САМ;level.png").getAnswer());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void lettersAreNotScaledTwiceOnDenseScreens() {
		GameActivity game = startGame(0);
		float size = game.getResources().getDimension(R.dimen.letter_text_size);
		// On xhdpi the density is 2, so a size scaled a second time would come out about double
		// the dimen; 0.5 allows for rounding.
		assertEquals(size, slot(game, 0, 0).getTextSize(), 0.5f);
		assertEquals(size, grid(game).get(0).getTextSize(), 0.5f);
	}

	@Test
	public void tappingALetterFillsASlotAndTappingTheSlotGivesItBack() {
		GameActivity game = startGame(0);

		// Each tapped letter fills the next empty slot and hides its grid button: 12 − 2 = 10
		// still visible.
		enter(game, "ТО");
		assertEquals("ТО_____", slots(game));
		assertEquals(10, visibleGrid(game).length());

		// Tapping a filled slot empties only that slot and shows its grid letter again; the second
		// letter does not move left.
		touch(slot(game, 0, 0));
		assertEquals("_О_____", slots(game));
		assertEquals(11, visibleGrid(game).length());
	}

	@Test
	public void aWrongAnswerIsRedAndLocksTheGridUntilASlotIsTapped() {
		GameActivity game = startGame(0);
		// The first seven visible letters fill all seven slots and are taken as a wrong answer.
		String wrong = visibleGrid(game).substring(0, 7);

		enter(game, wrong);
		assertEquals("НЕПРАВИЛЬНО!", ShadowToast.getTextOfLatestToast());
		assertEquals(Color.RED, slot(game, 0, 0).getCurrentTextColor());
		// While the wrong answer stands, a tap on the grid does nothing: 12 − 7 = 5 still visible.
		enter(game, visibleGrid(game).substring(0, 1));
		assertEquals(5, visibleGrid(game).length());

		// Emptying any slot, here the last, turns the letters white and unlocks the grid.
		touch(slot(game, 0, 6));
		assertEquals(Color.WHITE, slot(game, 0, 0).getCurrentTextColor());
		// Now the tap fills the freed slot: one letter given back and one taken leave 5 visible.
		enter(game, visibleGrid(game).substring(0, 1));
		assertEquals(5, visibleGrid(game).length());
	}

	@Test
	public void aRightAnswerCongratulatesAndNextGoesOnWithTwoCoins() {
		GameActivity game = startGame(0);

		enter(game, "ТОЛСТОЙ");
		CongratulationDialog dialog = fragment(game, CongratulationDialog.TAG);
		assertTrue(dialog.getDialog().isShowing());
		assertEquals("ЛЕВ", text(dialog.getView().findViewById(R.id.full_text1)));
		assertEquals("ТОЛСТОЙ", text(dialog.getView().findViewById(R.id.full_text2)));
		// The surname line of the full answer has its own colour.
		assertEquals(Color.parseColor("#b82e45"), ((TextView) dialog.getView().findViewById(R.id.full_text2)).getCurrentTextColor());
		assertEquals("2", text(dialog.getView().findViewById(R.id.tvNumberOfCoins)));

		dialog.getView().findViewById(R.id.btnNext).performClick();
		idle(100);
		// Next stores index 1 and adds 2 coins: 400 + 2 = 402, and the slots are emptied for the
		// next answer.
		assertEquals(1, Preferences.getInstance().getLevel());
		assertEquals(402, Preferences.getInstance().getCoins());
		assertEquals("Уровень 2", text(game.findViewById(R.id.tvLevel)));
		assertEquals("402", text(game.findViewById(R.id.tvCoinsNumber)));
		assertEquals("_______", slots(game));
	}

	@Test
	public void everyTenthLevelPlaysTheAnniversaryAndShowsTheBonusDialog() {
		// Index 9 is the tenth level, the one that takes the anniversary path.
		GameActivity game = startGame(9);

		enter(game, "ДОСТОЕВСКИЙ");
		SoundPool pool = ReflectionHelpers.getField(game, "soundPool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.anniversary_sound));
		// The bonus dialog is looked up by the WinDialog tag and cast to CongratulationDialog_1.
		CongratulationDialog_1 dialog = fragment(game, WinDialog.TAG);
		assertEquals("Уровень 10 пройден! Поделитесь с друзьями и получите 5 монет.",
				text(dialog.getView().findViewById(R.id.bonusText)));

		dialog.getView().findViewById(R.id.btnNext).performClick();
		idle(100);
		assertEquals(10, Preferences.getInstance().getLevel());
		// Next alone still adds only the two coins, 400 + 2 = 402; the five share coins are not
		// paid.
		assertEquals("402", text(game.findViewById(R.id.tvCoinsNumber)));
	}

	@Test
	public void theLastLevelShowsTheWinDialog() {
		GameActivity game = startGame(11);

		enter(game, "АРМСТРОНГ");
		WinDialog dialog = fragment(game, WinDialog.TAG);
		assertTrue(dialog.getDialog().isShowing());
		assertEquals("Вы прошли все уровни!", text(dialog.getView().findViewById(R.id.tvWinMessage)));
	}

	@Test
	public void skipGoesOnWithTwoCoinsAndEndsTheGamePastTheLastLevel() {
		GameActivity game = startGame(10);

		// Skipping from index 10 moves to 11 and adds 2 coins, the same as a right answer.
		game.findViewById(R.id.next1).performClick();
		assertEquals("Уровень 12", text(game.findViewById(R.id.tvLevel)));
		assertEquals(11, Preferences.getInstance().getLevel());
		assertEquals(402, Preferences.getInstance().getCoins());

		// Skipping past index 11 ends the game with a toast and finishes the activity.
		game.findViewById(R.id.next1).performClick();
		assertEquals("Игра окончена", ShadowToast.getTextOfLatestToast());
		assertTrue(game.isFinishing());

		// Reopening at the stored level toasts again, two toasts in all, and finishes at once, so
		// a finished game cannot be entered again.
		GameActivity again = startGame(Preferences.getInstance().getLevel());
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(again.isFinishing());
	}

	@Test
	public void fifteenSecondsWithoutATouchMakeTheHintButtonsJump() {
		GameActivity game = startGame(0);
		MediaPlayer trjaska = ReflectionHelpers.getField(game, "mPlayerTrjaska");

		// A touch on touchCatch at 10 s starts the 15 s count again, so 10 s later there is still
		// no animation and the shake sound is still only PREPARED.
		idle(10000);
		touch(game.findViewById(R.id.touchCatch));
		idle(10000);
		assertNull(ReflectionHelpers.getField(game, "animation1"));
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(trjaska).getState());

		// 6 s more makes 16 s since the touch: the first animation has run, the second has started
		// and the player has left PREPARED, so the sound played.
		idle(6000);
		Animation first = ReflectionHelpers.getField(game, "animation1");
		Animation second = ReflectionHelpers.getField(game, "animation2");
		assertTrue(first.hasEnded());
		assertTrue(second.hasStarted());
		assertNotEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(trjaska).getState());
	}

	@Test
	public void theShowLetterHintCostsThirtyAndPutsOneRightLetterInTheHintColour() {
		GameActivity game = startGame(0);
		// Й goes into the first slot before the hint is bought.
		enter(game, "Й");
		ButtonsPanel panel = game.findViewById(R.id.buttonsPanel);

		panel.showLetterButton.performClick();
		idle(10);
		HintDialog dialog = fragment(game, HintDialog.TAG);
		assertEquals("Открыть одну букву ответа?", text(dialog.getView().findViewById(R.id.tvMessage)));
		assertEquals("30", text(dialog.getView().findViewById(R.id.numberOfCoins)));
		dialog.getView().findViewById(R.id.btnOK).performClick();

		// 400 − 30 = 370.
		assertEquals("370", text(game.findViewById(R.id.tvCoinsNumber)));
		String slots = slots(game);
		String filled = slots.replace("_", "");
		// The hint sends the misplaced Й back to the grid and places one right letter, so only one
		// slot is filled.
		assertEquals(1, filled.length());
		int hinted = slots.indexOf(filled);
		assertEquals("ТОЛСТОЙ".charAt(hinted), filled.charAt(0));
		assertEquals(game.getResources().getColor(R.color.hint_letter), slot(game, 0, hinted).getCurrentTextColor());
		// 12 − 1 hinted letter = 11 visible; the returned Й is visible again.
		assertEquals(11, visibleGrid(game).length());

		panel.removeLettersButton.performClick();
		idle(10);
		((HintDialog) fragment(game, HintDialog.TAG)).getView().findViewById(R.id.btnOK).performClick();
		// The hinted letter is counted back in, so the answer letters plus the extras are 9.
		String left = visibleGrid(game) + filled;
		assertEquals(9, left.length());
		for (char c : "ТОЛСТОЙ".toCharArray()) {
			left = left.replaceFirst(String.valueOf(c), "");
		}
		assertEquals(2, left.length());

		AnswerPanel threeWords = game.findViewById(R.id.answerPanel);
		// Three words; the hint index counts letters without spaces, so index 5 of ДЕЛАТУР is the
		// У of ТУР.
		threeWords.createAreaForWord("ДЕ ЛА ТУР");
		threeWords.onShowLetterHint(grid(game).get(0), 5);
		// The slot takes the answer's letter at that index, not the letter of the grid button
		// passed in.
		assertEquals("__ __ _У_", slots(game));
	}

	@Test
	public void theRemoveLettersHintCostsFortyAndKeepsTheAnswerLettersAndTwoMore() {
		GameActivity game = startGame(0);
		ButtonsPanel panel = game.findViewById(R.id.buttonsPanel);

		panel.removeLettersButton.performClick();
		idle(10);
		HintDialog dialog = fragment(game, HintDialog.TAG);
		assertEquals("40", text(dialog.getView().findViewById(R.id.numberOfCoins)));
		dialog.getView().findViewById(R.id.btnOK).performClick();

		// 400 − 40 = 360.
		assertEquals("360", text(game.findViewById(R.id.tvCoinsNumber)));
		String left = visibleGrid(game);
		// Nine letters stay: the seven of ТОЛСТОЙ, removed one by one below, and two others.
		assertEquals(9, left.length());
		for (char c : "ТОЛСТОЙ".toCharArray()) {
			left = left.replaceFirst(String.valueOf(c), "");
		}
		assertEquals(2, left.length());
	}

	@Test
	public void theRemoveLettersHintIsRefusedASecondTimeAndForLongAnswers() {
		GameActivity game = startGame(0);
		ButtonsPanel panel = game.findViewById(R.id.buttonsPanel);
		panel.removeLettersButton.performClick();
		idle(10);
		((HintDialog) fragment(game, HintDialog.TAG)).getView().findViewById(R.id.btnOK).performClick();

		panel.removeLettersButton.performClick();
		// A second request is refused with a toast and charges nothing.
		assertEquals("Лишние буквы уже убраны", ShadowToast.getTextOfLatestToast());
		assertEquals(360, Preferences.getInstance().getCoins());

		// Index 3 has an answer long enough for the hint to be refused, and the grid keeps all 12
		// letters.
		GameActivity longAnswer = startGame(3);
		((ButtonsPanel) longAnswer.findViewById(R.id.buttonsPanel)).removeLettersButton.performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Подсказку \"Удалить буквы\" нельзя"));
		assertEquals(12, visibleGrid(longAnswer).length());
	}

	@Test
	public void withTooFewCoinsAHintOffersTheCoinShop() {
		// 35 coins cover the 30 hint but not the 40 one, so remove letters cannot be paid.
		Preferences.getInstance().setCoins(35);
		GameActivity game = startGame(0);
		ButtonsPanel panel = game.findViewById(R.id.buttonsPanel);

		panel.removeLettersButton.performClick();
		idle(10);
		NoCoinsDialog dialog = fragment(game, NoCoinsDialog.TAG);
		dialog.getView().findViewById(R.id.btnCancel).performClick();
		idle(10);
		// Cancel removes the dialog.
		assertNull(fragment(game, NoCoinsDialog.TAG));

		panel.removeLettersButton.performClick();
		idle(10);
		((NoCoinsDialog) fragment(game, NoCoinsDialog.TAG)).getView().findViewById(R.id.btnBuy).performClick();
		idle(10);
		assertTrue(((GetCoinsDialog) fragment(game, GetCoinsDialog.TAG)).getDialog().isShowing());
		// Opening the shop from the no-coins dialog charges nothing.
		assertEquals(35, Preferences.getInstance().getCoins());
	}
}
