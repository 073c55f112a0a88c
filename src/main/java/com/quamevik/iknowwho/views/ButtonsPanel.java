/*
 * Builds and runs the twelve-letter keyboard for a word-guessing round: two rows of six letter
 * buttons, each row ending in a hint button. createAreaForWord strips spaces from the answer and
 * takes a shuffled twelve-letter string made of the answer's letters plus random filler, stored in
 * Preferences under the word. It numbers the buttons 0 to 11 so the answer panel can hand a letter
 * back by index. Tapping a letter hides it and forwards it to the OnButtonPanelClickListener, and
 * onAnswerPanelClick shows it again. The two hints charge coins, open dialogs through the
 * GameActivity, and flag buttons as hint-used so that resetButtons and later hints leave them
 * hidden.
 */
package com.quamevik.iknowwho.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quamevik.iknowwho.Preferences;
import com.quamevik.iknowwho.R;
import com.quamevik.iknowwho.activities.GameActivity;
import com.quamevik.iknowwho.consts.Coins;
import com.quamevik.iknowwho.dialogs.HintDialog;
import com.quamevik.iknowwho.dialogs.NoCoinsDialog;
import com.quamevik.iknowwho.interfaces.OnAnswerPanelClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The type Buttons area.
 */
public class ButtonsPanel extends LetterPanel implements LetterView.OnLetterButtonClickListener, OnAnswerPanelClickListener {

    /**
     * Total letter buttons, split into two rows of MAX_LETTERS / 2 = 6; the literal 6 in
     * createAreaForWord and onAnswerPanelClick is the same row size.
     */
    private static final int MAX_LETTERS = 12;

    /**
     * These rows hold letters 0–5 and 6–11, with the hint button always the last child, so the
     * loops stop at getChildCount() - 1. These fields and rand must not get initializers: initView
     * runs from LetterPanel's constructor before this class's field initializers, and an
     * initializer would overwrite what initView set.
     */
    private LetterRow firstRow;
    private LetterRow secondRow;

    /**
     * Shared by filler generation, shuffling and both hints.
     */
    private Random rand;
    /**
     * While true, letter taps are ignored; onAnswerPanelClick sets it back to false.
     */
    public boolean noAppend = false;

    /**
     * Pool for filler letters; a letter is taken from it only if it does not occur in the word, so
     * filler never duplicates an answer letter.
     */
    private static final String[] ALPHABET = {"А", "Б", "В", "Г", "Д", "Е", "Ж", "З", "И", "К", "Л", "М", "Н", "О", "П", "Р", "С", "Т", "У", "Ф", "Х", "Ц", "Ч", "Ш", "Щ", "Ъ", "Ы", "Ь", "Э", "Ю", "Я"};

    /**
     * Recreated on every createAreaForWord call, so references kept from an earlier round point at
     * buttons that are no longer in the rows.
     */
    public Button showLetterButton;
    public Button removeLettersButton;

    /**
     * Supplies the fragment manager and the coin and answer calls in the hint listeners, so it
     * must be set before a hint button is tapped.
     */
    private GameActivity gameActivity;
    /**
     * May be null; every play call checks it first.
     */
    private SoundPool soundPool;
    private int letterClickSoundId;

    private OnButtonPanelClickListener onButtonPanelClickListener;
    /**
     * Keeps the spaces; code that needs answer positions strips them itself.
     */
    private String answer;
    /**
     * Reset by createAreaForWord, so the remove-letters hint can be used once per word.
     */
    private boolean isRemoveLettersHintUsed = false;

    /**
     * Instantiates a new Buttons area.
     *
     * @param context the context
     */
    public ButtonsPanel(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Buttons area.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ButtonsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from LetterPanel's constructor, before this class's own field initializers run.
     */
    @Override
    protected void initView() {
        super.initView();

        firstRow = new LetterRow(getContext());
        secondRow = new LetterRow(getContext());

        rand = new Random();
    }

    /**
     * Sets parent activity.
     *
     * @param gameActivity the game activity
     */
    public void setParentActivity(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    /**
     * Sets sound pool.
     *
     * @param soundPool         the sound pool
     * @param letterClickSoundId the letter click sound
     */
    public void setSoundPool(SoundPool soundPool, int letterClickSoundId) {
        this.soundPool = soundPool;
        this.letterClickSoundId = letterClickSoundId;

    }

    /**
     * Shows every letter button not flagged hint-used, which undoes taps but keeps letters
     * consumed by hints hidden. Call it only after createAreaForWord, because the loops rely on
     * the trailing hint button being present.
     */
    public void resetButtons() {
        for (int i = 0; i != firstRow.getChildCount() - 1; i++) { // -1 for exclude button
            LetterButton button = (LetterButton) firstRow.getChildAt(i);
            if (!button.isHintUsed()) {
                button.setVisibility(View.VISIBLE);
            }
        }

        for (int i = 0; i != secondRow.getChildCount() - 1; i++) {
            LetterButton button = (LetterButton) secondRow.getChildAt(i);
            if (!button.isHintUsed())
                button.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void createAreaForWord(String word) {
        isRemoveLettersHintUsed = false; // Since we're creating new round, we have to enable this hint.

        answer = word;
        // The rows are reused across rounds, so they must be emptied and detached from this panel
        // first; Android refuses to add a view that already has a parent.
        clearPreviousViews();

        word = stringWithoutSpaces(word);
        // The result must have at least MAX_LETTERS characters, since charAt is read at indexes 0
        // to 11 below.
        String stringWithLetters = generateLetters(word);

        int letterMargin = (int) getResources().getDimension(R.dimen.answer_letter_margin);

        /* создаем кнопки с буквами */
        for (int i = 0; i != 6; i++) {
            String letter = String.valueOf(stringWithLetters.charAt(i));

            LetterView letterView = createLetterView(letter);
            // The panel-wide index lets onAnswerPanelClick find this button again, and lets the
            // hints map a button to its row.
            letterView.setLetterIndex(i);
            firstRow.addRowItem(letterView, letterMargin);
        }

        // Added after the six letters so it becomes the row's last child, which every loop here
        // skips.
        showLetterButton = createHintButton(R.drawable.selector_show_letter_button, showLetterButtonClickListener);
        firstRow.addRowItem(showLetterButton, letterMargin);

        addView(firstRow);

        // Characters 6 to 11 get indexes 6 to 11 in the second row, at row position index - 6.
        for (int i = 6; i != MAX_LETTERS; i++) {
            String letter = String.valueOf(stringWithLetters.charAt(i));

            LetterView letterView = createLetterView(letter);
            letterView.setLetterIndex(i);
            secondRow.addRowItem(letterView, letterMargin);
        }

        removeLettersButton = createHintButton(R.drawable.selector_remove_letters_button, removeLetterButtonClickListener);
        secondRow.addRowItem(removeLettersButton, letterMargin);

        addView(secondRow);

        requestLayout();
        invalidate();
    }

    /**
     * Return index by letter at word.
     *
     * @param word Word, letters from which contained at the ButtonArea
     * @return the indexes of letters of word
     */
    private List<Integer> getLettersContainingInWord(String word) {
        // Maps each eligible button's index to its letter. For each character of the word it then
        // claims one matching entry and removes it, so repeated letters get distinct buttons. For
        // example, answer ННА with Н at 3 and 9 and А at 7 yields 3, 9 and 7, the Н order
        // depending on HashMap iteration. A space, or a letter whose button is hint-used, finds no
        // entry and adds nothing.
        Map<Integer, String> keyValuesPairs = new HashMap<>(); // key - index, letter - value
        List<Integer> resultIndexes = new ArrayList<>();

        getIndexesFromLetterRow(firstRow, keyValuesPairs);
        getIndexesFromLetterRow(secondRow, keyValuesPairs);

        for (int i = 0; i != word.length(); i++) {
            String letter = String.valueOf(word.charAt(i));

            Iterator<Map.Entry<Integer, String>> it = keyValuesPairs.entrySet().iterator();
            while (it.hasNext()){
                Map.Entry<Integer, String> entry = it.next();

                if (entry.getValue().equals(letter)) {
                    resultIndexes.add(entry.getKey());
                    it.remove();
                    break;
                }
            }
        }

        return resultIndexes;
    }

    /**
     * Indexes from getLetterIndex are panel-wide (0–11), so both rows fill one map without key
     * clashes.
     */
    private void getIndexesFromLetterRow(LetterRow letterRow, Map<Integer, String> container) {
        for (int i = 0; i != letterRow.getChildCount() - 1; i++) { // -1 for exclude button
            LetterButton button = (LetterButton) letterRow.getChildAt(i);

            // A letter already used by the show-letter hint stands in the answer and stays hidden.
            if (!button.isHintUsed() && isLetterInWord(button.getLetter())) {
                container.put(button.getLetterIndex(), button.getLetter());
            }
        }
    }

    /**
     * Button letters are single characters, so this is a per-letter test against the answer
     * including its spaces.
     */
    private boolean isLetterInWord(String letter) {
        return answer.contains(letter);
    }

    private void addTwoRandomIndexes(List<Integer> indexes) {
        // The counter only advances on a new index, so exactly two extra distinct indexes are
        // added, none of them a letter used by the show-letter hint; this ends only while two
        // letters are neither in the list nor used by that hint.
        for (int numberOfTry = 0; numberOfTry < 2; ) {
            // Indexes 0–5 map to the first row and 6–11 to the second at index % 6; for example, 9
            // checks the second row's child 3.
            int randomIndex = rand.nextInt(MAX_LETTERS);
            LetterRow row = randomIndex < MAX_LETTERS / 2 ? firstRow : secondRow;
            if (!indexes.contains(randomIndex) && !((LetterButton) row.getChildAt(randomIndex % (MAX_LETTERS / 2))).isHintUsed()) {
                numberOfTry++;
                indexes.add(randomIndex);
            }
        }
    }

    /**
     * Hides and flags every letter button, then unflags and shows only the listed ones. The flag
     * keeps resetButtons from showing the removed letters again. The kept buttons need
     * setHintUsing(false) because the first pass just set it on them too.
     */
    private void hideAllButtonsExceptIndexes(List<Integer> indexes) {
        hideAllLetterAtRow(firstRow);
        hideAllLetterAtRow(secondRow);

        for (int index : indexes) {
            if (index < (MAX_LETTERS / 2)) {
                LetterButton button = (LetterButton) firstRow.getChildAt(index);
                button.setHintUsing(false);
                button.setVisibility(View.VISIBLE);
            } else {
                // minus first row's letters
                index -= MAX_LETTERS / 2;

                // For example, index 8 becomes second-row child 2.
                LetterButton button = (LetterButton) secondRow.getChildAt(index);
                button.setHintUsing(false);
                button.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only letter buttons are touched; the trailing hint button stays visible.
     */
    private void hideAllLetterAtRow(LetterRow letterRow) {
        for (int i = 0; i != letterRow.getChildCount() - 1; i++) {// -1 for exclude button
            LetterButton button = (LetterButton) letterRow.getChildAt(i);

            button.setHintUsing(true);
            button.setVisibility(INVISIBLE);
        }
    }

    private void clearPreviousViews() {
        firstRow.removeAllViews();
        secondRow.removeAllViews();
        removeAllViews();
    }

    /**
     * Generate stringWithLetters for the word
     *
     * @param word - input word string
     * @return String
     */
    private String generateLetters(String word) {
        // A string stored under this word is reused, so returning to the word shows the same
        // layout. Otherwise the word is padded with filler to MAX_LETTERS, shuffled and stored.
        Preferences preferences = Preferences.getInstance();
        String lettersList = preferences.getLettersList(word);
        if (lettersList == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(word);
            // For example, КОТ gets 12 - 3 = 9 filler letters before shuffling.
            for (int i = 0; i != MAX_LETTERS - word.length(); i++) {
                sb.append(getRandomLetterNotContainedAtWord(word));
            }
            String res = shuffleLettersByFisherYates(sb.toString());
            lettersList = res;
            preferences.setLettersList(res, word);
        }

        return lettersList;
    }

    private String shuffleLettersByFisherYates(String stringForSwapping) {
        ArrayList<String> letters = new ArrayList<>();
        // Each character becomes its own list element so Collections.swap can reorder them.
        for (int i = 0; i != stringForSwapping.length(); i++) {
            String letter = String.valueOf(stringForSwapping.charAt(i));

            letters.add(letter);
        }

        // Each position is swapped with itself or an earlier one, so every order is equally likely.
        for (int i = 1; i != letters.size(); i++) {
            Collections.swap(letters, i, rand.nextInt(i + 1));
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i != letters.size(); i++) {
            sb.append(letters.get(i));
        }

        return sb.toString();
    }

    @Override
    protected LetterView createLetterView(String letter) {
        // Each button reports taps to this panel through onLetterButtonClick.
        LetterView letterView = new LetterButton(getContext());
        letterView.showLetter(letter);
        letterView.setTextColor(Color.BLACK);
        letterView.setBackgroundResource(R.drawable.lettercell_normal);
        letterView.setOnLetterButtonClickListener(this);

        return letterView;
    }

    /**
     * Compares only the first character of str against each character of word and stops at the
     * first match.
     */
    boolean containsLetter(String word, String str) {
        boolean status = false;
        for (int j = 0; j < word.length(); j++) {
            if (str.charAt(0) == word.charAt(j)) {
                status = true;

                break;
            }
        }
        return status;
    }

    private String getRandomLetterNotContainedAtWord(String word) {
        Log.d("word", word);
        List<String> list = Arrays.asList(ALPHABET);

        // Collects every alphabet letter absent from word and then picks one at random. Separate
        // calls pick independently, so filler letters can repeat each other.
        List<String> lettersNotInWord = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            if (!containsLetter(word, list.get(i))) {
                Log.d("word " + i, "v");
                lettersNotInWord.add(list.get(i));
            }
        }

        int index = rand.nextInt(lettersNotInWord.size());
        return lettersNotInWord.get(index);
    }

    private Button createHintButton(int drawableId, OnClickListener onClickListener) {
        Button button = new Button(getContext());
        // The system click sound is turned off; the hint listeners play their own sound through
        // soundPool.
        button.setSoundEffectsEnabled(false);
        button.setBackgroundResource(drawableId);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, dpToPx(5), dpToPx(1), 0);
        button.setLayoutParams(layoutParams);

        button.setOnClickListener(onClickListener);

        return button;
    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        // Converts by screen density, rounding; for example, 5 dp at density 2.0 gives 10 px.
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));

        return px;
    }

    /**
     * Tapping plays a sound and checks the balance, then opens a confirmation dialog. Coins are
     * charged and a letter revealed only when its OK button is pressed.
     */
    private View.OnClickListener showLetterButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Preferences.getInstance().isSoundEnable()) {
                if (soundPool != null)
                    soundPool.play(letterClickSoundId, 1, 1, 1, 0, 1);
            }

            // Read once at tap time; the OK handler computes the new balance from this value.
            final int currentCoins = Preferences.getInstance().getCoins();

            if (currentCoins < Coins.FOR_HINT_SHOW_LETTER) {
                NoCoinsDialog dialog = new NoCoinsDialog();
                dialog.setSoundPool(soundPool, letterClickSoundId);
                dialog.show(gameActivity.getSupportFragmentManager(), NoCoinsDialog.TAG);
                return;
            }

            final HintDialog dialog = HintDialog.createDialog(HintDialog.HintType.SHOW_LETTER);
            dialog.setSoundPool(soundPool, letterClickSoundId);
            dialog.show(gameActivity.getSupportFragmentManager(), HintDialog.TAG);
            dialog.setOnOKButtonClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Preferences.getInstance().isSoundEnable()) {
                        if (soundPool != null)
                            soundPool.play(letterClickSoundId, 1, 1, 1, 0, 1);
                    }
                    // The new balance is the tap-time count minus the hint price, written back
                    // even if the stored count changed meanwhile.
                    Preferences.getInstance().setCoins(currentCoins - Coins.FOR_HINT_SHOW_LETTER);
                    gameActivity.updateCoins();
                    gameActivity.cleanButtons();

                    String answerWithoutSpaces = LetterPanel.stringWithoutSpaces(answer);
                    // Positions count letters without spaces. A position is redrawn until
                    // isAnswerLetterEmpty reports it empty, so at least one answer position must
                    // be empty when OK is pressed.
                    int randomIndex;

                    // pick a random answer position that is still empty
                    for (randomIndex = rand.nextInt(answerWithoutSpaces.length());
                         !gameActivity.isAnswerLetterEmpty(randomIndex);
                         randomIndex = rand.nextInt(answerWithoutSpaces.length())) ;

                    String letter = String.valueOf(answerWithoutSpaces.charAt(randomIndex));
                    Log.d("My", "Letter: " + letter + ", index: " + randomIndex);
                    boolean isLetterFoundAtFirstRow = false;
                    LetterButton button = null;

                    // Takes the first visible button carrying that letter, searching the first row
                    // before the second. Flagging it hint-used keeps resetButtons and the
                    // remove-letters hint from using it again.
                    for (int i = 0; i != firstRow.getChildCount() - 1; i++) {
                        button = (LetterButton) firstRow.getChildAt(i);
                        if (button.getVisibility() == View.VISIBLE && letter.equals(button.getLetter())) {
                            button.setVisibility(View.INVISIBLE);
                            button.setHintUsing(true);

                            isLetterFoundAtFirstRow = true;
                            break;
                        }
                    }

                    if (!isLetterFoundAtFirstRow) {
                        for (int i = 0; i != secondRow.getChildCount() - 1; i++) {
                            button = (LetterButton) secondRow.getChildAt(i);

                            if (button.getVisibility() == View.VISIBLE && letter.equals(button.getLetter())) {
                                button.setHintUsing(true);
                                button.setVisibility(View.INVISIBLE);
                                break;
                            }
                        }
                    }

                    // Passes the hidden button and the space-free answer position, so the listener
                    // can place the letter there.
                    onButtonPanelClickListener.onShowLetterHint(button, randomIndex);
                    dialog.dismiss();
                }
            });
        }
    };

    /**
     * Offers once per word to hide every letter button except those spelling the answer and two
     * random others, after a coin check, a single-use check and a length check.
     */
    private View.OnClickListener removeLetterButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Preferences.getInstance().isSoundEnable()) {
                if (soundPool != null)
                    soundPool.play(letterClickSoundId, 1, 1, 1, 0, 1);
            }

            final int currentCoins = Preferences.getInstance().getCoins();

            // The coin check comes first, so a player short of coins sees the no-coins dialog even
            // after the hint was used.
            if (currentCoins < Coins.FOR_HINT_REMOVE_LETTERS) {
                NoCoinsDialog dialog = new NoCoinsDialog();
                dialog.setSoundPool(soundPool, letterClickSoundId);
                dialog.show(gameActivity.getSupportFragmentManager(), NoCoinsDialog.TAG);
                return;
            }

            if (isRemoveLettersHintUsed) {
                Toast.makeText(getContext(), R.string.remove_letters_hint_used, Toast.LENGTH_LONG).show();
                return;
            }

            // One is subtracted if the answer holds any space, regardless of how many there are;
            // for example, ДОМ КОТ gives 7 - 1 = 6.
            int lengthOfWord = answer.length();

            if (answer.contains(" ")) { // if answer consist two words
                lengthOfWord--;
            }

            // With 9 letters, only 12 - 9 = 3 filler buttons exist, and keeping two random extras
            // would hide at most one.
            if (lengthOfWord >= 9) {
                Toast.makeText(getContext(), "Подсказку \"Удалить буквы\" нельзя использовать т.к. в загадываемом слове используются почти все буквы", Toast.LENGTH_LONG).show();
                return;
            }

            final HintDialog dialog = HintDialog.createDialog(HintDialog.HintType.REMOVE_LETTERS);
            // The show-letter dialog does not set this; cancelling here leaves the hint unused,
            // because the flag is set only on OK.
            dialog.setCancelable(true);
            dialog.setSoundPool(soundPool, letterClickSoundId);
            dialog.show(gameActivity.getSupportFragmentManager(), HintDialog.TAG);
            dialog.setOnOKButtonClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Preferences.getInstance().isSoundEnable()) {
                        if (soundPool != null)
                            soundPool.play(letterClickSoundId, 1, 1, 1, 0, 1);
                    }
                    isRemoveLettersHintUsed = true;

                    Preferences.getInstance().setCoins(currentCoins - Coins.FOR_HINT_REMOVE_LETTERS);
                    gameActivity.updateCoins();
                    gameActivity.cleanButtons();

                    Log.d("hideAllLetterAtRow", "-2");

                    // The answer is passed with its spaces; spaces match no button and add no
                    // index.
                    List<Integer> wordIndexes = getLettersContainingInWord(answer);
                    Log.d("hideAllLetterAtRow", "-3");

                    // For example, КОТ on buttons 1, 4 and 8 plus random 0 and 10 keeps those five
                    // visible and hides the other seven.
                    addTwoRandomIndexes(wordIndexes);
                    Log.d("hideAllLetterAtRow", "-5");

                    hideAllButtonsExceptIndexes(wordIndexes);

                    dialog.dismiss();
                }
            });
        }
    };

    /**
     * The listener is called without a null check, so setOnButtonPanelClickListener must run
     * before the first tap.
     */
    @Override
    public void onLetterButtonClick(LetterView letterView) {
        if (!noAppend) {
            if (Preferences.getInstance().isSoundEnable()) {
                if (soundPool != null)
                    soundPool.play(letterClickSoundId, 1, 1, 1, 0, 1);
            }
            letterView.setVisibility(View.INVISIBLE);

            onButtonPanelClickListener.onButtonPanelClick(letterView);
        }
    }

    public void setOnButtonPanelClickListener(OnButtonPanelClickListener onButtonPanelClickListener) {
        this.onButtonPanelClickListener = onButtonPanelClickListener;

    }

    /**
     * The answer cell carries the index of the button it came from; for example, 8 shows
     * second-row child 8 - 6 = 2.
     */
    @Override
    public void onAnswerPanelClick(LetterView letterView) {

        noAppend = false;
        int letterIndex = letterView.getLetterIndex();

        // LetterView starts with index -1, so a cell that never came from a button changes
        // nothing.
        if (letterIndex >= 0) {
            if (letterIndex < 6) {

                LetterView child = (LetterView) firstRow.getChildAt(letterIndex);
                child.setVisibility(View.VISIBLE);

            } else {
                letterIndex -= 6;
                LetterView child = (LetterView) secondRow.getChildAt(letterIndex);
                child.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The interface On button panel click listener.
     */
    public interface OnButtonPanelClickListener {
        /**
         * On button panel click.
         *
         * @param letterView the letter view
         */
        void onButtonPanelClick(LetterView letterView);

        /**
         * The index counts positions in the answer with its spaces removed, matching the position
         * picked in the show-letter handler.
         */
        void onShowLetterHint(LetterView letterView, int answerLetterIndex);
    }
}
