/*
 * Win screen that reuses the sharing behaviour of SharingDialogFragment. onCreate sets the
 * title-less style and makes the share_message_win string the message to share. The layout's four
 * share buttons all send their clicks to the inherited onClick. Here only the fonts of the two
 * text views are set.
 */
package com.quamevik.iknowwho.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quamevik.iknowwho.R;
import com.quamevik.iknowwho.utils.MyFont;

public class WinDialog extends SharingDialogFragment {

	@SuppressWarnings("unused")
	public static final String TAG = WinDialog.class.getSimpleName();

	private ImageButton btnFacebookShare;
	private ImageButton btnTwitterShare;
	private ImageButton btnVKontakteShare;
	private ImageButton btnShare;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first, because it creates the Facebook lifecycle helper that the
		// inherited callbacks use.
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Theme_NoBackground);
		String message = getString(R.string.share_message_win);
		// The message is set before any view exists, so it is ready for the first share click.
		setShareMessage(message);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_win_retro, container, false);
		initViews(view);
		return view;
	}

	private void initViews(View rootView) {

		TextView tvHurray = (TextView) rootView.findViewById(R.id.tvHurray);
		tvHurray.setTypeface(MyFont.get(getActivity(), "fonts/pf_highway_sanspro_bold.ttf"));
		TextView tvWinMessage = (TextView) rootView.findViewById(R.id.tvWinMessage);
		
		tvWinMessage.setTypeface(MyFont.get(getActivity(), "fonts/pf_highway_sanspro_regular.ttf"));
		
		// These ids match the cases in the inherited onClick; the system click sound is off
		// because onClick plays its own.
		btnFacebookShare = (ImageButton) rootView.findViewById(R.id.btnFacebook);
		btnFacebookShare.setSoundEffectsEnabled(false);
		btnFacebookShare.setOnClickListener(this);

		btnTwitterShare = (ImageButton) rootView.findViewById(R.id.btnTwitter);
		btnTwitterShare.setSoundEffectsEnabled(false);
		btnTwitterShare.setOnClickListener(this);

		btnVKontakteShare = (ImageButton) rootView.findViewById(R.id.btnVKontakte);
		btnVKontakteShare.setSoundEffectsEnabled(false);
		btnVKontakteShare.setOnClickListener(this);

		btnShare = (ImageButton) rootView.findViewById(R.id.btnShare);
		btnShare.setSoundEffectsEnabled(false);
		btnShare.setOnClickListener(this);
	}

	/**
	 * Sets the text of the tvTitle view found under the given root.
	 */
	private void setRecommendedItemTitle(View root, String title) {
		TextView tvTitle = (TextView) root.findViewById(R.id.tvTitle);
		tvTitle.setText(title);
	}

	@Override
	public void onClick(View v) {
		// Delegates entirely, so the 2500 ms click guard and the sound handling both come from the
		// base class.
		super.onClick(v);
	}
}
