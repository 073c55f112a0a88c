package com.quamevik.iknowwho;

import com.quamevik.iknowwho.activities.MenuActivity;

/**
 * Stand-in for the ad network, which is not part of this build: there is never an ad to show, so
 * show() goes straight on to the game and the other calls show nothing.
 */
public class ad {

	private final MenuActivity activity;

	public ad(MenuActivity activity) {
		this.activity = activity;
	}

	/** Would show an interstitial first; with no ad the game starts at once. */
	public void show() {
		activity.startGamePlay();
	}

	/** Would show the exit ad. */
	public void exitShow() {
	}

	public void onResume() {
	}

	public void OnPause() {
	}
}
