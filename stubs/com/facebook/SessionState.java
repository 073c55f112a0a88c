package com.facebook;

/**
 * Stand-in for the Facebook SDK's session states (the SDK is not part of this build).
 */
public enum SessionState {
	CREATED, OPENED, OPENED_TOKEN_UPDATED
}
