/*
 * A non-cancelable dialog congratulating the player on reaching a level, with four share buttons
 * and a Next button. Its share message and progress text both use the stored level plus one. Share
 * clicks go to the parent fragment's onClick, and Next plays a click sound, calls the listener
 * given through setOnNextButtonClickListener and dismisses the dialog.
 */
package com.quamevik.iknowwho.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quamevik.iknowwho.Preferences;
import com.quamevik.iknowwho.R;
import com.quamevik.iknowwho.interfaces.OnNextButtonClickListener;
import com.quamevik.iknowwho.utils.MyFont;

public class AnniversaryCongratulationDialog extends SharingDialogFragment {
	public static final String TAG = AnniversaryCongratulationDialog.class.getSimpleName();

	private Button btnNext;
	private ImageButton btnFacebookShare;
	private ImageButton btnTwitterShare;
	private ImageButton btnVKontakteShare;
	private ImageButton btnShare;

	private TextView tvYourResult;
	
	private OnNextButtonClickListener onNextButtonClickListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.Dialog_Theme_NoBackground);
		// Back and outside touches cannot dismiss it.
		setCancelable(false);
		
		// A stored level of 9 is shared as level 10.
		String message = getString(R.string.share_message_anniversary, Preferences.getInstance().getLevel() + 1);
		setShareMessage(message);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_anniversary_congratulation, container, false);

		btnFacebookShare = (ImageButton) view.findViewById(R.id.btnFacebook);
		btnFacebookShare.setSoundEffectsEnabled(false);
		// The four share buttons use this fragment as their click listener, so the parent's
		// onClick handles them.
		btnFacebookShare.setOnClickListener(this);

		btnTwitterShare = (ImageButton) view.findViewById(R.id.btnTwitter);
		btnTwitterShare.setSoundEffectsEnabled(false);
		btnTwitterShare.setOnClickListener(this);

		btnVKontakteShare = (ImageButton) view.findViewById(R.id.btnVKontakte);
		btnVKontakteShare.setSoundEffectsEnabled(false);
		btnVKontakteShare.setOnClickListener(this);

		btnShare = (ImageButton) view.findViewById(R.id.btnShare);
		btnShare.setSoundEffectsEnabled(false);
		btnShare.setOnClickListener(this);

		btnNext = (Button) view.findViewById(R.id.btnNext);
		btnNext.setSoundEffectsEnabled(false);
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click sound plays only if sound is enabled and the inherited soundPool
				// exists.
				if (Preferences.getInstance().isSoundEnable() && soundPool != null) {
					soundPool.play(letterClickSoundId, 1, 1, 1, 0, 1f);
				}

				// Called without a null check, then the dialog dismisses itself.
				onNextButtonClickListener.onNextClick();

				dismiss();
			}
		});
		
		TextView tvHurray = (TextView)view.findViewById(R.id.tvHurray);
		tvHurray.setTypeface(MyFont.get(getActivity(), "fonts/pf_highway_sanspro_bold.ttf"));

		tvYourResult = (TextView)view.findViewById(R.id.tvYourProgress);
		tvYourResult.setTypeface(MyFont.get(getActivity(), "fonts/pf_highway_sanspro_regular.ttf"));
		// Uses the same level plus one as the share message, so both texts agree.
		int level = Preferences.getInstance().getLevel();
		String message = getString(R.string.anniversary_progress_text, (level + 1));
		tvYourResult.setText(message);

		return view;
	}

	/**
	 * Must be called before Next can be pressed, since the click handler does not check for null.
	 */
	public void setOnNextButtonClickListener(OnNextButtonClickListener onNextButtonClickListener) {
		this.onNextButtonClickListener = onNextButtonClickListener;
	}

	
}
