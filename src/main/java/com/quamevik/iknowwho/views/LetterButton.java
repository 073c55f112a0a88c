package com.quamevik.iknowwho.views;

import android.content.Context;

/**
 * A letter of the grid in the buttons panel. It keeps a hint flag and hands its touches to its
 * listener just as an answer slot does; a hinted letter stays hidden when the grid is reset.
 */
public class LetterButton extends AnswerButton {

	public LetterButton(Context context) {
		super(context);
	}
}
