package com.facebook;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's session (sign-in is not possible on this machine): opening the
 * session and granting new permissions happen at once, and each state change reaches each
 * registered callback once.
 */
public class Session {

	private static Session activeSession;

	private final Set<StatusCallback> callbacks = new LinkedHashSet<StatusCallback>();
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state = SessionState.CREATED;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		private final List<String> permissions;

		public NewPermissionsRequest(Fragment fragment, String... permissions) {
			this.permissions = Arrays.asList(permissions);
		}
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	/**
	 * Signs in (or keeps the open session) and tells the callback the session is open.
	 */
	public static Session openActiveSession(Activity activity, Fragment fragment, boolean allowLoginUI,
			StatusCallback callback) {
		if (activeSession == null) {
			activeSession = new Session();
		}
		activeSession.addCallback(callback);
		activeSession.setState(SessionState.OPENED);
		return activeSession;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	/**
	 * Grants the permissions at once; the callbacks hear OPENED_TOKEN_UPDATED.
	 */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		permissions.addAll(request.permissions);
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}

	void addCallback(StatusCallback callback) {
		callbacks.add(callback);
	}

	void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	private void setState(SessionState newState) {
		state = newState;
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			callback.call(this, newState, null);
		}
	}
}
