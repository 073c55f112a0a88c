package com.quamevik.iknowwho.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quamevik.iknowwho.Preferences;
import com.quamevik.iknowwho.R;

public class RateAppDialog extends DialogFragment implements View.OnClickListener {

	/**
	 * Recipient for the unlike path; createEmailIntent puts it into the mailto URI.
	 */
	private static final String EXTRA_EMAIL = "review@studio.example";
	@SuppressWarnings("unused")
	public static final String TAG = RateAppDialog.class.getSimpleName();

	private Button btnLike;
	private Button btnUnlike;
	private Button btnAskLater;

	/**
	 * Created in onCreate and set to null in onDestroy, which is why onClick checks it before
	 * playing.
	 */
	private SoundPool soundPool;
	private int letterClickSoundId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Theme_NoBackground);
		// Up to 10 simultaneous streams on the music stream; 0 is the source-quality argument.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		// load returns the id at once while decoding continues in the background, so a very early
		// click may play nothing.
		letterClickSoundId = soundPool.load(getActivity(), R.raw.click_letter_sound, 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_rate, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		btnLike = (Button) view.findViewById(R.id.btnLike);
		// The system click sound is switched off so only the SoundPool sound plays; the same is
		// done for all three buttons.
		btnLike.setSoundEffectsEnabled(false);
		btnLike.setOnClickListener(this);

		btnUnlike = (Button) view.findViewById(R.id.btnUnlike);
		btnUnlike.setSoundEffectsEnabled(false);
		btnUnlike.setOnClickListener(this);

		btnAskLater = (Button) view.findViewById(R.id.btnAskLater);
		btnAskLater.setSoundEffectsEnabled(false);
		btnAskLater.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling after release makes any later click skip playback instead of using a released
		// pool.
		soundPool.release();
		soundPool = null;
	}

	@Override
	public void onClick(View v) {
		
		if (Preferences.getInstance().isSoundEnable() && soundPool != null) {
			// Full left and right volume, priority 1, no loop, normal playback rate.
			soundPool.play(letterClickSoundId, 1, 1, 1, 0, 1);
		}
		
		switch (v.getId()) {
		case R.id.btnLike:
			// Called before the store launch, so the preference is set even when no app handles
			// the market intent.
			Preferences.getInstance().disableRateDialog();
			Intent marketIntent = createOpenPlayStoreIntent(getActivity().getPackageName());
			try {
				getActivity().startActivity(marketIntent);
			} catch (ActivityNotFoundException e) {
				// No store app on the device: the menu still closes.
			}
			// The Handler is bound to the main thread's looper, so the host activity finishes
			// there 300 ms after startActivity has returned.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					getActivity().finish();
				}
			}, 300);

			break;
		case R.id.btnUnlike:
			Preferences.getInstance().disableRateDialog();
			// Subject is the app_name string followed by " Review".
			Intent emailIntent = createEmailIntent(getString(R.string.app_name) + " Review");
			try {
				getActivity().startActivity(emailIntent);
			} catch (ActivityNotFoundException e) {
				// No mail app on the device: the menu still closes.
			}
			
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					getActivity().finish();
				}
			}, 300);

			break;
		case R.id.btnAskLater:
				// Unlike the other two buttons, this path leaves the rate preference unchanged.
				dismiss();
				getActivity().finish();
				
			break;
		}

	}

	private static Intent createEmailIntent(String subject) {
        // ACTION_SENDTO with a mailto URI is resolved only by apps that handle mail; the extras
        // carry the subject and an empty body.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", EXTRA_EMAIL, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, "");
        return intent;
    }

	private static Intent createOpenPlayStoreIntent(String appPackage) {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
		return marketIntent;
	}

	
}
