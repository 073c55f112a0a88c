package com.android.vending.billing;

/**
 * Stand-in for Google Play billing's result (billing is not part of this build): a response code,
 * 0 for success, and its message.
 */
public class IabResult {

	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isFailure() {
		return response != IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public String getMessage() {
		return message;
	}
}
