/*
 * A letter slot in the answer panel that remembers its word row, its column within that row, and
 * whether a hint filled it. It reports a tap to its letter-click listener as soon as the finger
 * goes down.
 */
package com.quamevik.iknowwho.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AnswerButton extends LetterView{
	private int answerButtonIndex;
	private int parentRowIndex;
	private boolean isHinted = false;
	
	public AnswerButton(Context context) {
		super(context);
	}
	public AnswerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public AnswerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public void setAnswerButtonIndex(int answerButtonIndex) {
		this.answerButtonIndex = answerButtonIndex;
	}
	public int getAnswerButtonIndex() {
		return answerButtonIndex;
	}
	public void setParentRowIndex(int parentRowIndex) {
		this.parentRowIndex = parentRowIndex;
	}
	public int getParentRowIndex() {
		return parentRowIndex;
	}
	public void setHintUsing(boolean isHinted) {
		this.isHinted = isHinted;
	}
	public boolean isHintUsed() {
		return isHinted;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN fires the listener, and returning true for every event keeps the
		// following move and up events coming to this view, so one tap gives one click.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			onLetterButtonClickListener.onLetterButtonClick(AnswerButton.this);
		}
		return true;
	}
}
