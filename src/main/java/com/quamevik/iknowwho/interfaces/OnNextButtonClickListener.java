/*
 * A single callback with no arguments; implementers decide what it does.
 */
package com.quamevik.iknowwho.interfaces;

public interface OnNextButtonClickListener {
	void onNextClick();
}
