package com.quamevik.iknowwho.social.twitter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for Twitter sign-in and posting, which this machine can't reach: signing in succeeds at
 * once and saves a new token in SharedPreferences; a status is logged instead of posted.
 */
public class TwitterApp {

	private static final String TAG = "Twitter";
	private static final String PREFERENCES_NAME = "twitter";
	private static final String ACCESS_TOKEN = "access_token";

	private final SharedPreferences preferences;
	private TwDialogListener listener;

	public interface TwDialogListener {
		void onComplete(String value);

		void onError(String value);
	}

	public TwitterApp(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public void setListener(TwDialogListener listener) {
		this.listener = listener;
	}

	public boolean hasAccessToken() {
		return preferences.getString(ACCESS_TOKEN, null) != null;
	}

	public void resetAccessToken() {
		preferences.edit().remove(ACCESS_TOKEN).apply();
	}

	public void authorize() {
		String token = UUID.randomUUID().toString();
		preferences.edit().putString(ACCESS_TOKEN, token).apply();
		listener.onComplete(token);
	}

	public void updateStatus(String status) throws Exception {
		if (status == null || status.trim().isEmpty()) {
			throw new IllegalArgumentException("Twitter: empty status refused");
		}
		Log.i(TAG, "status posted: " + status);
	}
}
