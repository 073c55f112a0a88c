package com.facebook;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's Graph request (the Graph API can't be reached here): a status
 * update is logged with its text and answered through the callback on the main thread.
 */
public class Request {

	private static final String TAG = "Facebook";

	private final String message;
	private final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	private Request(String message, Callback callback) {
		this.message = message;
		this.callback = callback;
	}

	/**
	 * The place and the tagged users are not supported here; callers pass null for both.
	 */
	public static Request newStatusUpdateRequest(Session session, String message, Object place, Object tags,
			Callback callback) {
		return new Request(message, callback);
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "status update: " + message);
				callback.onCompleted(new Response());
			}
		});
	}
}
