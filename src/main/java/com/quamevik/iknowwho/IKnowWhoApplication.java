package com.quamevik.iknowwho;

import android.app.Application;

/**
 * Gives Preferences its context before any screen or receiver starts.
 */
public class IKnowWhoApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Preferences.init(this);
	}
}
