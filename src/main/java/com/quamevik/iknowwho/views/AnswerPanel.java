/*
 * Holds the answer as rows of letter slots, one row per space-separated word of the answer that
 * createAreaForWord stores, so it must run before any letters or hints arrive. Letters from the
 * button panel fill the first empty slot in reading order. Once no slot is empty, the row letters
 * joined by single spaces go to the OnAnswerComplete callback. Tapping a non-hinted slot while a
 * click listener is set clears it, may play the remove sound, and passes the slot to that
 * listener. Hint letters are placed by a position counted across the answer without spaces, and
 * from then on clearing, recolouring and tap handling skip them.
 */
package com.quamevik.iknowwho.views;

import android.content.Context;
import android.graphics.Color;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TableLayout;

import com.quamevik.iknowwho.Preferences;
import com.quamevik.iknowwho.R;
import com.quamevik.iknowwho.interfaces.OnAnswerPanelClickListener;

public class AnswerPanel extends LetterPanel implements LetterView.OnLetterButtonClickListener, ButtonsPanel.OnButtonPanelClickListener {
	private OnAnswerComplete onAnswerComplete;
	private OnAnswerPanelClickListener onAnswerPanelClickListener;
	/**
	 * Hint placement splits this value to turn a no-space letter position into a row and a column.
	 */
	private String answer;
	/**
	 * This is optional: when it is null, tapping still clears the slot, but no sound plays.
	 */
	private SoundPool soundPool;
	private int removeLetterSoundId;
	private TableLayout.LayoutParams rowLayoutParams;
	
	public AnswerPanel(Context context) {
		super(context);
	}
	public AnswerPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void initView() {
		super.initView();
		// Every row shares this object: each row wraps its content and is centred horizontally.
		rowLayoutParams = new TableLayout.LayoutParams();
		rowLayoutParams.width = TableLayout.LayoutParams.WRAP_CONTENT;
		rowLayoutParams.height = TableLayout.LayoutParams.WRAP_CONTENT;
		rowLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
	}
	
	public void setSoundPool(SoundPool soundPool, int removeLetterSoundId) {
		this.soundPool = soundPool;
		this.removeLetterSoundId = removeLetterSoundId;
	}
	
	public void show() {
		for(int i=0; i!=getChildCount(); i++) {
			LetterRow row = (LetterRow) getChildAt(i);
			for(int j=0; j!=row.getChildCount(); j++) {
				LetterView letter = (LetterView) row.getChildAt(j);
				
				letter.showLetter(letter.getLetter());
			}
		}
	}
	/**
	 * Empties every slot that does not hold a hint, without notifying the click listener;
	 * setClickButtons is the variant that reports each cleared slot.
	 */
	public void resetButtons(){
		for(int i=0; i!=getChildCount(); i++) {
			LetterRow row = (LetterRow) getChildAt(i);
			for(int j=0; j!=row.getChildCount(); j++) {
				AnswerButton letter = (AnswerButton) row.getChildAt(j);
				if (!letter.isHintUsed()){
					letter.showLetter("");
				}
			}
		}
	}
	
	/**
	 * Marks the entered letters in red, while hint letters keep the colour they were given when
	 * placed.
	 */
	public void setRedButtons(){
		for(int i=0; i!=getChildCount(); i++) {
			LetterRow row = (LetterRow) getChildAt(i);
			for(int j=0; j!=row.getChildCount(); j++) {
				AnswerButton letter = (AnswerButton) row.getChildAt(j);
				if (!letter.isHintUsed()){
					letter.setTextColor(Color.parseColor("#ff0000"));
				}
			}
		}
	}
	/**
	 * Clears each non-hinted slot as if it had been tapped and reports each one to the click
	 * listener, but without the sound or white recolouring of a real tap. If no listener is set,
	 * nothing is cleared.
	 */
	public void setClickButtons(){
		Log.d("setClickButtons", "setClickButtons");
		for(int i=0; i!=getChildCount(); i++) {
			LetterRow row = (LetterRow) getChildAt(i);
			for(int j=0; j!=row.getChildCount(); j++) {
				AnswerButton letter = (AnswerButton) row.getChildAt(j);
				if (!letter.isHintUsed()){
					removeLetter(letter);
				}
			}
		}
	}
	private void removeLetter(AnswerButton letter){
		if(onAnswerPanelClickListener == null) {
			return;
		}
		if (letter.isHintUsed()){
			return;
		}
		int rowIndex = letter.getParentRowIndex();
		LetterRow parentRow = (LetterRow) getChildAt(rowIndex);
		int letterIndex = letter.getAnswerButtonIndex();
		AnswerButton letterView = (AnswerButton) parentRow.getChildAt(letterIndex);
		letterView.showLetter("");
		onAnswerPanelClickListener.onAnswerPanelClick(letterView);
	}
	/**
	 * Every tap runs this first, so red marking from setRedButtons goes away on the next touch.
	 */
	public void setWhiteButtons(){
		for(int i=0; i!=getChildCount(); i++) {
			LetterRow row = (LetterRow) getChildAt(i);
			for(int j=0; j!=row.getChildCount(); j++) {
				AnswerButton letter = (AnswerButton) row.getChildAt(j);
				if (!letter.isHintUsed()){
					letter.setTextColor(Color.parseColor("#ffffff"));
				}
			}
		}
	}
	
	/**
	 * Rebuilds the rows for answer, then copies the letter and text colour of each slot from the
	 * other panel at the same row and column. That panel needs at least as many rows and slots.
	 * Hint flags and letter indexes are not copied.
	 */
	public void createFromPanel(AnswerPanel answerPanel, String answer) {
		createAreaForWord(answer);
		for(int i=0; i!=getChildCount(); i++) {
			LetterRow row = (LetterRow) getChildAt(i);
			LetterRow panelRow = (LetterRow) answerPanel.getChildAt(i);
			
			for(int j=0; j!=row.getChildCount(); j++) {
				AnswerButton letterView = (AnswerButton) row.getChildAt(j);
				AnswerButton panelLetterView = (AnswerButton) panelRow.getChildAt(j);
				
				letterView.setTextColor(panelLetterView.getCurrentTextColor());
				letterView.showLetter(panelLetterView.getLetter());
			}
		}
	}
	
	@Override
	public void createAreaForWord(String answer) {
		this.answer = answer;
		
		// Removing the old rows first keeps child indexes equal to the word positions of the new
		// answer.
		removeAllViews();
		
		// For example, "AB CDE" gives a row of two blank slots and a row of three. Each slot is
		// tagged with its row i and column j, so a tap can find it again. Consecutive spaces yield
		// an empty word and thus a row with no slots.
		String[] words = answer.split(" ");
		for(int i=0; i!=words.length; i++) {
			String word = words[i];
			LetterRow row = new LetterRow(getContext());
			for(int j=0; j!=word.length(); j++) {
				LetterView view = createLetterView("");
				((AnswerButton)view).setAnswerButtonIndex(j);
				((AnswerButton)view).setParentRowIndex(i);
				row.addRowItem(view, (int) getResources().getDimension(R.dimen.answer_letter_margin));
			}
			addView(row, rowLayoutParams);
		}
	}
	
	
	@Override
	protected LetterView createLetterView(String letter) {
		AnswerButton letterView = new AnswerButton(getContext());
		letterView.setLetter(letter);
		letterView.setOnLetterButtonClickListener(this);
		
		return letterView;
	}
	
	/**
	 * Joins slot letters row by row with one space between rows and none after the last: rows "AB"
	 * and "CDE" give "AB CDE".
	 */
	private String getAnswer() {
		StringBuilder sb = new StringBuilder();
		
		for(int i=0; i!=getChildCount(); i++) {
			LetterRow row = (LetterRow) getChildAt(i);
			
			for(int j=0; j!=row.getChildCount(); j++) {
				LetterView letter = (LetterView) row.getChildAt(j);
				sb.append(letter.getLetter());
			}
			
			if(i != getChildCount()-1) {
				sb.append(" ");
			}
		}
		
		return sb.toString();
	}
	
	public void setOnAnswerComplete(OnAnswerComplete onAnswerComplete) {
		this.onAnswerComplete = onAnswerComplete;
	}
	public void setOnAnswerPanelClickListener(OnAnswerPanelClickListener onAnswerPanelClickListener) {
		this.onAnswerPanelClickListener = onAnswerPanelClickListener;
	}
	
	public interface OnAnswerComplete {
		public void onAnswerComplete(String answer);
	}
	
	@Override
	public void onLetterButtonClick(LetterView letterView) {
		// Recolouring happens before the checks below, so it also occurs for hinted slots and when
		// no listener is set.
		setWhiteButtons();
		if(onAnswerPanelClickListener == null) {
			return;
		}
		if (((AnswerButton) letterView).isHintUsed()){
			return;
		}
		int rowIndex = ((AnswerButton) letterView).getParentRowIndex();
		LetterRow parentRow = (LetterRow) getChildAt(rowIndex);
		int letterIndex = ((AnswerButton) letterView).getAnswerButtonIndex();
		AnswerButton letter = (AnswerButton) parentRow.getChildAt(letterIndex);
		
		// The sound needs sound enabled in preferences and a slot that actually held a letter;
		// tapping an empty slot is silent but still reaches the listener.
		if(Preferences.getInstance().isSoundEnable() && !letter.getLetter().equals("") && !letter.isHintUsed()) {
			if(soundPool != null) {
				soundPool.play(removeLetterSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
			}
		}
		// The slot is cleared before the callback, so the listener gets a slot that is already
		// blank.
		letter.showLetter("");
		onAnswerPanelClickListener.onAnswerPanelClick(letter);
	}
	

	@Override
	public void onButtonPanelClick(LetterView letterView) {
		// Fills at most one slot, scanning rows from top to bottom. If every slot is full, the
		// letter is dropped.
		for(int i=0; i!=getChildCount(); i++) {
			LetterRow row = (LetterRow) getChildAt(i);
			if(tryInsertLetterAtRow(row, letterView)) {
				break;
			}
 		}
		// This check runs after every arriving letter, so a full panel reports completion again on
		// each extra letter, not only when the last slot fills.
		if(isAllLettersInputed()) {	
			onAnswerComplete.onAnswerComplete(getAnswer());
		}
	}
	
	/**
	 * The slot also takes the source letter's index, which records which button supplied it. The
	 * method returns false when the row has no empty slot.
	 */
	private boolean tryInsertLetterAtRow(LetterRow row, LetterView letter) {
		for(int i=0; i!=row.getChildCount(); i++) {
			LetterView letterView = (LetterView) row.getChildAt(i);
			if(letterView.isLetterEmpty()) {
				letterView.showLetter(letter.getLetter());
				letterView.setLetterIndex(letter.getLetterIndex());
				letterView.setTextColor(Color.WHITE);
				return true;
			}
		}
		return false;
	}
	/**
	 * A panel with no rows counts as complete.
	 */
	private boolean isAllLettersInputed() {
		for(int i=0; i!=getChildCount(); i++) {
			LetterRow row = (LetterRow) getChildAt(i);
			
			for(int j=0; j!=row.getChildCount(); j++) {
				LetterView letterView = (LetterView) row.getChildAt(j);
				if(letterView.isLetterEmpty()) {
					return false;
				}
			}
		}
		return true;
	}
	@Override
	public void onShowLetterHint(LetterView rawLetter, int letterIndex) {
		
		// The index passes over the words before its own to choose the row and column. Example:
		// answer "AB CD EF", index 5 selects row 2, column 1, letter 'F'.
		LetterRow parentRow = getParentRowForLetterWithIndex(letterIndex);
		// With spaces removed, letterIndex counts letters only, so it can pick the character
		// directly.
		String noSpaceWord = stringWithoutSpaces(answer);
		String letterValue = String.valueOf(noSpaceWord.charAt(letterIndex));
		// Both lookups above use the original index; only after that is it turned into a column
		// within the chosen row.
		letterIndex = getRealIndexFromGeneratedIndex(letterIndex);
		AnswerButton letter = (AnswerButton) parentRow.getChildAt(letterIndex);
		
		letter.showLetter(letterValue);
		// The slot takes the hint button's letter index. The hint flag protects the slot from
		// clearing, recolouring and taps.
		letter.setLetterIndex(rawLetter.getLetterIndex());
		letter.setHintUsing(true);
		letter.setTextColor(getResources().getColor(R.color.hint_letter));
		if(isAllLettersInputed()) {	
			onAnswerComplete.onAnswerComplete(getAnswer());
		}
	}
	
	public LetterRow getParentRowForLetterWithIndex(int index) {
		String[] words = answer.split(" ");
		int row = 0;
		// Subtracts word lengths until the index falls inside a word. For "AB CDE", index 3 passes
		// "AB" (3-2=1) and stops in row 1.
		for(; index >= words[row].length(); row++) {
			index -= words[row].length();
		}
		return (LetterRow) getChildAt(row);
	}
	public int getRealIndexFromGeneratedIndex(int index) {
		String[] words = answer.split(" ");
		// This is the same walk, but it returns the leftover index, the column: for "AB CDE",
		// index 3 gives column 1.
		for(int row = 0; index >= words[row].length(); row++) {
			index -= words[row].length();
		}
		return index;
	}
}
