package com.quamevik.iknowwho.social.vkontakte;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for VK login and wall posting, which this machine can't reach: the login completes at
 * once with a result in the form of VK's login redirect ("access_token=...&expires_in=...&user_id=..."),
 * and a wall post is logged for the saved user instead of sent.
 */
public class VKApp {

	private static final String TAG = "VK";
	private static final String PREFERENCES_NAME = "vkontakte";
	private static final String ACCESS_TOKEN = "access_token";
	private static final String EXPIRES_IN = "expires_in";
	private static final String USER_ID = "user_id";
	private static final String TOKEN_LIFETIME_IN_SECONDS = "86400";

	private final SharedPreferences preferences;
	private VkDialogListener listener;

	public interface VkDialogListener {
		void onComplete(String value);

		void onError(String value);
	}

	public VKApp(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public void setListener(VkDialogListener listener) {
		this.listener = listener;
	}

	public boolean hasAccessToken() {
		return preferences.getString(ACCESS_TOKEN, null) != null;
	}

	public void showLoginDialog() {
		String userId = String.valueOf(1 + new Random().nextInt(Integer.MAX_VALUE - 1));
		listener.onComplete(ACCESS_TOKEN + "=" + UUID.randomUUID().toString().replace("-", "")
				+ "&" + EXPIRES_IN + "=" + TOKEN_LIFETIME_IN_SECONDS + "&" + USER_ID + "=" + userId);
	}

	/**
	 * Parses a login result into {token, expires_in, user_id}; a missing value is null.
	 */
	public String[] getAccessToken(String loginResult) {
		String[] result = new String[3];
		for (String pair : loginResult.split("&")) {
			String[] keyValue = pair.split("=", 2);
			if (keyValue.length != 2) {
				continue;
			}
			if (keyValue[0].equals(ACCESS_TOKEN)) {
				result[0] = keyValue[1];
			} else if (keyValue[0].equals(EXPIRES_IN)) {
				result[1] = keyValue[1];
			} else if (keyValue[0].equals(USER_ID)) {
				result[2] = keyValue[1];
			}
		}
		return result;
	}

	public void saveAccessToken(String accessToken, String expiresIn, String userId) {
		preferences.edit().putString(ACCESS_TOKEN, accessToken).putString(EXPIRES_IN, expiresIn)
				.putString(USER_ID, userId).apply();
	}

	public void postToWall(String message) {
		Log.i(TAG, "wall post of user " + preferences.getString(USER_ID, null) + ": " + message);
	}
}
