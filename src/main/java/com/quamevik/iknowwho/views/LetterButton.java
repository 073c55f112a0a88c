package com.quamevik.iknowwho.views;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A letter of the grid in the buttons panel. A hinted letter stays hidden when the grid is reset.
 */
public class LetterButton extends LetterView {
	private boolean isHinted = false;

	public LetterButton(Context context) {
		super(context);
	}
	public void setHintUsing(boolean isHinted) {
		this.isHinted = isHinted;
	}
	public boolean isHintUsed() {
		return isHinted;
	}

	/**
	 * Like AnswerButton, fires on ACTION_DOWN and consumes every event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			onLetterButtonClickListener.onLetterButtonClick(LetterButton.this);
		}
		return true;
	}
}
