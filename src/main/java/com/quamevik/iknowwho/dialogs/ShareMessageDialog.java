/*
 * Shows a title and an editable copy of a message, both read from the arguments bundle filled in
 * newInstance, and hands the edited text to a listener when the share button is pressed. onCreate
 * compares the current time with the last share time kept in Preferences. Within 2000 ms it stores
 * the new time and dismisses; otherwise it styles the dialog and creates a MediaPlayer for the
 * click sound. disableEdit only has an effect if it is called before initViews runs, because the
 * flag is read just once there. The MediaPlayer is released in onDestroy.
 */
package com.quamevik.iknowwho.dialogs;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevik.iknowwho.Preferences;
import com.quamevik.iknowwho.R;
import com.quamevik.iknowwho.utils.MyFont;

/**
 * Editable preview of the text to share; the chosen text goes to the listener set with
 * setOnShareButtonClickListener.
 */
public class ShareMessageDialog extends DialogFragment {

	/**
	 * Receives the message text as it stands when the button is pressed; the click handler calls
	 * it without a null check, so it must be set before that.
	 */
	public interface OnShareButtonClickListener {
		public void onShareButtonClick(String message);
	}

	/**
	 * Bundle keys written in newInstance and read back in initViews.
	 */
	private static final String TITLE = "title";
	private static final String MESSAGE = "message";

	@SuppressWarnings("unused")
	public static final String TAG = ShareMessageDialog.class.getSimpleName();

	public EditText editMessage;
	private Button shareButton;
	private OnShareButtonClickListener onShareButtonClickListener;
	private MediaPlayer shareClickSound;
	
	/**
	 * Read only in initViews, so setting it after the view has been built changes nothing.
	 */
	boolean isEditDisabled=false;
	public void disableEdit() {
		isEditDisabled=true;
	}

	/**
	 * Title and message go into the arguments Bundle, which the fragment manager keeps if it
	 * recreates the dialog.
	 */
	public static ShareMessageDialog newInstance(String title, String message) {
		ShareMessageDialog dialog = new ShareMessageDialog();
		Bundle args = new Bundle();
		args.putString(TITLE, title);
		args.putString(MESSAGE, message);
		dialog.setArguments(args);
		Log.d("ShareMessageDialog", "time"+System.currentTimeMillis());
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		long lastTime = Preferences.getInstance().getTimeShare();
		long nowTime = System.currentTimeMillis();
		// Example: a last share time of 10000 and now 11500 gives 1500, under 2000, so the time is
		// stored and the dialog dismisses; now 12500 gives 2500, and the dialog is set up
		// normally.
		if (nowTime - lastTime < 2000) {
			Preferences.getInstance().setTimeShare(nowTime);
			dismiss();
		} else {
			setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Theme_NoBackground);
			// Stays null on the dismiss path, which is why both the click handler and onDestroy
			// check it.
			shareClickSound = MediaPlayer.create(getActivity(), R.raw.click_letter_sound);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_share_message, container, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		

		if (isEditDisabled) {
			// A non-focusable field cannot receive the keyboard, so the text cannot be edited, but
			// it stays clickable.
			view.findViewById(R.id.editMessage).setFocusable(false);
			view.findViewById(R.id.editMessage).setClickable(true);
		}
		
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvTitle.setText(getArguments().getString(TITLE));
		tvTitle.setTypeface(MyFont.get(getActivity(), "fonts/pf_highway_sanspro_medium.ttf"));
		
		

		editMessage = (EditText) view.findViewById(R.id.editMessage);
		editMessage.setText(getArguments().getString(MESSAGE));
		editMessage.setTypeface(MyFont.get(getActivity(), "fonts/pf_highway_sanspro_regular.ttf"));
		
		shareButton = (Button) view.findViewById(R.id.btnShare);
		// The system click sound is off because the handler plays its own MediaPlayer sound.
		shareButton.setSoundEffectsEnabled(false);
		shareButton.setTypeface(MyFont.get(getActivity(), "fonts/pf_highway_sanspro_regular.ttf"));
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Preferences.getInstance().isSoundEnable() && shareClickSound != null) {
					shareClickSound.start();
				}
				// The text is read at click time, so any edits the user made are included.
				onShareButtonClickListener.onShareButtonClick(editMessage.getText().toString());
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (shareClickSound != null) {
			shareClickSound.release();
		}
		shareClickSound = null;
	}

	public void setOnShareButtonClickListener(OnShareButtonClickListener listener) {
		onShareButtonClickListener = listener;
	}
}
