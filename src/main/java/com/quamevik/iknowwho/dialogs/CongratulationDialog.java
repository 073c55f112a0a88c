/*
 * A non-cancelable dialog shown after a correct answer: it displays the picture, the answer with
 * its short part colored apart, the coin reward and share buttons. setAnswerFull must be called
 * before the view is created, since onCreateView reads answer, answerShort and picFileName. Next
 * is debounced to one accepted click per second, then plays a sound, calls the listener and
 * dismisses.
 */
package com.quamevik.iknowwho.dialogs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevik.iknowwho.Preferences;
import com.quamevik.iknowwho.R;
import com.quamevik.iknowwho.activities.GameActivity;
import com.quamevik.iknowwho.consts.Coins;
import com.quamevik.iknowwho.interfaces.OnNextButtonClickListener;
import com.quamevik.iknowwho.utils.MyFont;
import com.quamevik.iknowwho.views.AnswerPanel;

public class CongratulationDialog extends SharingDialogFragment {
	public static final String TAG = CongratulationDialog.class.getSimpleName();
	
	private TextView tvWell;
	private TextView tvWellDone;
	private TextView tvNumberOfCoins;
	
	private Button btnNext;
	private Button btnFacebookShare;
	private Button btnTwitterShare;
	private Button btnVKontakteShare;
	private Button btnShare;

	private OnNextButtonClickListener onNextButtonClickListener;

	private AnswerPanel sourceAnswerPanel;

	/**
	 * Starts one second in the past so the first click on Next is accepted at once.
	 */
	private long lastTimeClick = System.currentTimeMillis() - 1000;


	private String answer, answerShort;
	
	private String picFileName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.Dialog_Theme_DarkTransparentBackground);
		setCancelable(false);
		
		String message = getString(R.string.share_message, Preferences.getInstance().getLevel() + 1);
		setShareMessage(message);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_congratulation, container, false);

		btnNext = (Button) view.findViewById(R.id.btnNext);
		btnNext.setSoundEffectsEnabled(false);
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long newerTimeClick = System.currentTimeMillis();

				// Clicks less than 1000 ms after the last accepted one are dropped: with one
				// accepted at 5000, a click at 5600 is ignored and one at 6000 is accepted.
				if(newerTimeClick - lastTimeClick < 1000) {
					return;
				}

				lastTimeClick = newerTimeClick;

				if (Preferences.getInstance().isSoundEnable() && soundPool != null) {
					soundPool.play(letterClickSoundId, 1, 1, 1, 0, 1f);
				}

		        // The listener must have been set through setOnNextButtonClickListener; it is
		        // called without a null check.
		        onNextButtonClickListener.onNextClick();

				dismiss();
			}
		});
		
		tvWell = (TextView)view.findViewById(R.id.tvWell);
		tvWell.setTypeface(MyFont.get(getActivity(), "fonts/pf_highway_sanspro_medium.ttf"));

		tvWellDone = (TextView)view.findViewById(R.id.tvWellDone);
		tvWellDone.setTypeface(MyFont.get(getActivity(), "fonts/pf_highway_sanspro_regular.ttf"));

		tvNumberOfCoins = (TextView)view.findViewById(R.id.tvNumberOfCoins);
		tvNumberOfCoins.setTypeface(MyFont.get(getActivity(), "fonts/pf_highway_sanspro_bold.ttf"));
		// The reward shown is Coins.FOR_RIGHT_ANSWER, 2, whatever the answer.
		tvNumberOfCoins.setText(String.valueOf(Coins.FOR_RIGHT_ANSWER));
		
		setAnswer(view);
		
		btnFacebookShare = (Button) view.findViewById(R.id.btnFacebook);
		btnFacebookShare.setSoundEffectsEnabled(false);
		btnFacebookShare.setOnClickListener(this);
		
		btnTwitterShare = (Button) view.findViewById(R.id.btnTwitter);
		btnTwitterShare.setSoundEffectsEnabled(false);
		btnTwitterShare.setOnClickListener(this);
		
		btnVKontakteShare = (Button) view.findViewById(R.id.btnVKontakte);
		btnVKontakteShare.setSoundEffectsEnabled(false);
		btnVKontakteShare.setOnClickListener(this);
		
		btnShare = (Button) view.findViewById(R.id.btnShare);
		btnShare.setSoundEffectsEnabled(false);
		btnShare.setOnClickListener(this);
		
		// The picture is loaded by file name through GameActivity.getBitmapFromAssets.
		Bitmap movieBitmap = GameActivity.getBitmapFromAssets(picFileName, getActivity());
		ImageView imgMovie = (ImageView) view.findViewById(R.id.imgMovie1);
		imgMovie.setImageBitmap(movieBitmap);
		System.gc();

		return view;
	}

	/**
	 * Splits the full answer across two text views, coloring the part equal to answerShort with
	 * #b82e45 and the rest with #512502.
	 */
	private void setAnswer(View v){
		int index = answer.indexOf(answerShort);
		// The whole answer goes in full_text1 in the plain color, and full_text2 is hidden.
		if(index < 0) //short answer not contained
		{
			((TextView)v.findViewById(R.id.full_text1)).setText(answer);

			v.findViewById(R.id.full_text2).setVisibility(View.GONE);
			((TextView)v.findViewById(R.id.full_text1)).setTextColor(Color.parseColor("#512502"));
		}
		else
		{
			v.findViewById(R.id.full_text2).setVisibility(View.VISIBLE);

			if(index == 0) //short answer at the start
			{
				((TextView)v.findViewById(R.id.full_text1)).setText(answerShort);
				((TextView)v.findViewById(R.id.full_text1)).setTextColor(Color.parseColor("#b82e45"));

				String text;
				// One more character is skipped after the short answer, such as a separating
				// space: "Batman Begins" with short "Batman" leaves "Begins". When both are equal,
				// full_text2 gets an empty string.
				if(answer.length() > answerShort.length()) {
					text = answer.substring(answerShort.length() + 1);
				}
				else {
					text = answer.substring(answerShort.length());
				}
				((TextView)v.findViewById(R.id.full_text2)).setText(text);
				((TextView)v.findViewById(R.id.full_text2)).setTextColor(Color.parseColor("#512502"));
			}
			else //short answer after the start
			{
				((TextView)v.findViewById(R.id.full_text2)).setText(answer.substring(index));
				((TextView)v.findViewById(R.id.full_text1)).setTextColor(Color.parseColor("#512502"));
				((TextView)v.findViewById(R.id.full_text2)).setTextColor(Color.parseColor("#b82e45"));
				// Drops the character just before the short answer: "The Dark Knight" with short
				// "Dark" (index 4) gives "The" in full_text1 and "Dark Knight" in full_text2.
				String text = answer.substring(0,index-1);
				((TextView)v.findViewById(R.id.full_text1)).setText(text);
			}
		}
	}
 
	/**
	 * Stores the texts read by setAnswer and the image name loaded in onCreateView; call it before
	 * the dialog is shown.
	 */
	public void setAnswerFull(String answer, String picFileName, String answerShort) {
		this.answer = answer;
		this.answerShort = answerShort;
		this.picFileName = picFileName;
	}

	
	public void setOnNextButtonClickListener(OnNextButtonClickListener onNextButtonClickListener) {
		this.onNextButtonClickListener = onNextButtonClickListener;
	}

}
