package com.quamevik.iknowwho.interfaces;

import com.quamevik.iknowwho.views.LetterView;

public interface OnAnswerPanelClickListener {
	/**
	 * letterView is the answer slot just emptied; its letter index names the grid letter to give
	 * back.
	 */
	void onAnswerPanelClick(LetterView letterView);
}
