/*
 * Base dialog fragment that shares a message, set with setShareMessage, through Facebook, Twitter,
 * VKontakte or a plain-text send intent. onClick drops any click that comes within 2500 ms of the
 * last accepted one, plays the click sound from a SoundPool passed in by setSoundPool, and then
 * starts the route for that button. Each social route first ensures a login or token and then
 * opens a ShareMessageDialog whose listener posts the edited text. The Facebook route runs through
 * the SDK session: every lifecycle callback is forwarded to a UiLifecycleHelper, and session
 * changes reach onSessionStateChange through the callback field. An optional onShare listener is
 * notified after Facebook and VKontakte posts.
 */
package com.quamevik.iknowwho.dialogs;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.quamevik.iknowwho.Preferences;
import com.quamevik.iknowwho.R;
import com.quamevik.iknowwho.social.twitter.TwitterApp;
import com.quamevik.iknowwho.social.vkontakte.VKApp;

public class SharingDialogFragment extends DialogFragment implements View.OnClickListener {
	protected static final String DEBUG_TAG = "My";

	protected int letterClickSoundId;
	/**
	 * Supplied through setSoundPool; this class neither creates nor releases it, and with none
	 * set, clicks are silent.
	 */
	protected SoundPool soundPool;
	private String shareMessage;
	/**
	 * Set on a Facebook button press and cleared once the share flow starts. A session that opens
	 * for other reasons therefore only starts sharing if its state is OPENED_TOKEN_UPDATED.
	 */
	private boolean isFacebookButtonClicked = false;

	// Facebook session
	private UiLifecycleHelper uiHelper;
	/**
	 * Facebook permission needed to post a status update; hasPublishPermission checks for it.
	 */
	private static final String PERMISSION_PUBLISH = "publish_actions";

	public void setSoundPool(SoundPool soundPool, int letterClickSoundId) {
		this.soundPool = soundPool;
		this.letterClickSoundId = letterClickSoundId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is built with the session callback and is then given every lifecycle call
		// below.
		uiHelper = new UiLifecycleHelper(getActivity(), callback);
		uiHelper.onCreate(savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();
		uiHelper.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from the login and permission screens started by Session arrive here; passing
		// them on lets the session update and fire the callback.
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}


	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	/**
	 * Initialised when the fragment is constructed, so clicks in the first 2500 ms after that are
	 * ignored as well.
	 */
	long timeLastClick = System.currentTimeMillis();

	@Override
	public void onClick(View v) {

		long timeNow = System.currentTimeMillis();

		// ignore clicks that come too soon after the previous one
		if ((timeNow - timeLastClick) >= 2500) {

			// Example: with the last accepted click at 1000, a click at 3000 gives 2000 and is
			// dropped without moving the mark; a click at 3600 gives 2600 and is handled.
			timeLastClick = timeNow;

			if (Preferences.getInstance().isSoundEnable() && soundPool != null) {
				soundPool.play(letterClickSoundId, 1, 1, 1, 0, 1);
			}
			switch (v.getId()) {
			case R.id.btnFacebook:
				isFacebookButtonClicked = true;
				// Opens or reuses the active session and allows the login UI; the outcome comes
				// back through callback to onSessionStateChange.
				Session.openActiveSession(getActivity(), this, true, callback);
				break;
			case R.id.btnTwitter:
				clickOnTwitterShare();
				break;
			case R.id.btnVKontakte:
				clickOnVKontakteShare();
				break;

			case R.id.btnShare:
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				// shareMessage goes in EXTRA_TEXT, and the system picks an app that accepts
				// text/plain ACTION_SEND.
				intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				intent.setType("text/plain");
				getActivity().startActivity(intent);
				break;
			}
		}

	}

	protected void setShareMessage(String shareMessage) {
		this.shareMessage = shareMessage;
	}

	private void clickOnVKontakteShare() {
		final VKApp vkApp = new VKApp(getActivity());
		// With no stored token a login dialog runs first, and its onComplete then opens the share
		// dialog, so both branches end in showShareDialog.
		if (!vkApp.hasAccessToken()) {
			Log.d(DEBUG_TAG, "VK: token not found... Getting new one...");
			vkApp.setListener(new VKApp.VkDialogListener() {

				@Override
				public void onError(String value) {
				}

				@Override
				public void onComplete(String value) {
					// The three values are taken by position as token, expiry and user id, then
					// stored.
					String[] params = vkApp.getAccessToken(value);
					String accessToken = params[0];
					String expiresIn = params[1];
					String userId = params[2];
					vkApp.saveAccessToken(accessToken, expiresIn, userId);

					Log.d(DEBUG_TAG, "  VK: new token saved. Launch share dialog...");
					showShareDialog(R.string.share_vkontakte, shareMessage);
				}
			});
			vkApp.showLoginDialog();
		} else {
			Log.d(DEBUG_TAG, "VK: using saved token. Launch share dialog...");
			showShareDialog(R.string.share_vkontakte, shareMessage);
		}
	}

	/**
	 * The resource id supplies the dialog title and also decides which of the three post actions
	 * the dialog's listener runs.
	 */
	private void showShareDialog(int shareSourceResourceId, String shareMessage) {
		final String title = getString(shareSourceResourceId);
		final ShareMessageDialog dialog = ShareMessageDialog.newInstance(title, shareMessage);

		// define action for facebook share
		if (shareSourceResourceId == R.string.share_facebook) {
			dialog.setOnShareButtonClickListener(new ShareMessageDialog.OnShareButtonClickListener() {
				@Override
				public void onShareButtonClick(String message) {
					// The post runs asynchronously; the dialog is dismissed straight away and then
					// the onShare listener is notified.
					postFacebookStatusUpdate(message);
					dialog.dismiss();
					if (onShareInterface != null) {
						onShareInterface.onShareAction();
					}
				}
			});
		}

		// define action for twitter share
		if (shareSourceResourceId == R.string.share_twitter) {
			dialog.setOnShareButtonClickListener(new ShareMessageDialog.OnShareButtonClickListener() {
				@Override
				public void onShareButtonClick(String message) {
					TwitterApp twitterApp = new TwitterApp(getActivity());
					try {
						// A failed post is only logged, and the dialog is dismissed either way.
						twitterApp.updateStatus(message);
					} catch (Exception e) {
						Log.e(DEBUG_TAG, e.getMessage(), e);
					}
					dialog.dismiss();
				}
			});
		}

		// define action for vkontakte share
		if (shareSourceResourceId == R.string.share_vkontakte) {
			dialog.setOnShareButtonClickListener(new ShareMessageDialog.OnShareButtonClickListener() {
				@Override
				public void onShareButtonClick(String message) {
					try {
						// Dismisses before posting; getActivity is checked because the fragment
						// may have been detached by this point.
						dialog.dismiss();
						if (getActivity() != null) {
							VKApp vkApp = new VKApp(getActivity());
							if (vkApp != null) {
								postVKontakteStatusUpdate(vkApp, message);
								if (onShareInterface != null) {
									onShareInterface.onShareAction();
								}
							}
						}
					} catch (Exception e) {
					}
				}
			});
		}

		dialog.show(getFragmentManager(), ShareMessageDialog.TAG);
		// Whenever an onShare listener is set, the message dialog is made read-only.
		if (onShareInterface != null) {
			dialog.disableEdit();
		}
	}

	private void postVKontakteStatusUpdate(final VKApp vkApp, final String message) {
		// postToWall runs on a plain background Thread, and nothing reports its result back.
		new Thread(new Runnable() {

			@Override
			public void run() {
				vkApp.postToWall(message);
			}
		}).start();
	}

	/**
	 * Optional; it is notified after Facebook and VKontakte posts and, when set, makes the message
	 * dialog read-only.
	 */
	public onShare onShareInterface;

	interface onShare {
		void onShareAction();
	}

	public void setOnShareInterface(onShare in) {
		onShareInterface= in;
	}

	private void clickOnTwitterShare() {
		final TwitterApp twitterApp = new TwitterApp(getActivity());
		// Handles the outcome of authorize: success opens the share dialog, and an error clears
		// the stored token.
		twitterApp.setListener(new TwitterApp.TwDialogListener() {
			@Override
			public void onComplete(String value) {
				try {
					showShareDialog(R.string.share_twitter, shareMessage);
				} catch (Exception e) {
					twitterApp.resetAccessToken();
				}
			}

			@Override
			public void onError(String value) {
				twitterApp.resetAccessToken();
			}
		});

		// With a saved token the dialog opens at once; if that throws, the token is cleared so the
		// next attempt authorizes again.
		if (twitterApp.hasAccessToken()) {
			try {
				showShareDialog(R.string.share_twitter, shareMessage);
			} catch (Exception e) {
				twitterApp.resetAccessToken();
			}
		} else {
			twitterApp.authorize();
		}
	}

	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		// Example: a press sets the flag, login opens the session, and this branch starts the
		// share flow once; a later state change of OPENED_TOKEN_UPDATED enters even without a
		// press.
		if (session.isOpened() && (isFacebookButtonClicked || state == SessionState.OPENED_TOKEN_UPDATED)) {
			onClickOnFacebookShare();
			isFacebookButtonClicked = false;
		}
	}

	private void onClickOnFacebookShare() {
		performFacebookPublish();
	}

	private void performFacebookPublish() {
		Session session = Session.getActiveSession();
		if (session != null) {
			// Without publish permission a request is sent instead; the granted permission comes
			// back as a session state change, which re-enters this path through
			// onSessionStateChange.
			if (hasPublishPermission()) {
				showShareDialog(R.string.share_facebook, shareMessage);
			} else if (session.isOpened()) {
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, PERMISSION_PUBLISH));
			}
		}
	}

	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		// Reads the current active session on each call rather than keeping one.
		return session != null && session.getPermissions().contains(PERMISSION_PUBLISH);
	}

	private void postFacebookStatusUpdate(String shareMessage) {
		if (hasPublishPermission()) {
			// Status update on the active session; the callback ignores the response, and nothing
			// is sent without publish permission.
			Request request = Request.newStatusUpdateRequest(Session.getActiveSession(), shareMessage, null, null, new Request.Callback() {
				@Override
				public void onCompleted(Response response) {
				}
			});
			request.executeAsync();
		}
	}

}
