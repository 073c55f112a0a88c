/*
 * Shows the second non-cancelable congratulation popup, which CongratulationDialog_1 opens from
 * its share callback, with a coin amount and a Next button that closes it. It uses the base
 * class's sound pool and click sample id, which the opener passes in through the inherited
 * setSoundPool before showing it. Like the first dialog, it sets the share text from the stored
 * level.
 */
package com.quamevik.iknowwho.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quamevik.iknowwho.Preferences;
import com.quamevik.iknowwho.R;
import com.quamevik.iknowwho.interfaces.OnNextButtonClickListener;
import com.quamevik.iknowwho.utils.MyFont;
import com.quamevik.iknowwho.views.AnswerPanel;

public class CongratulationDialog_2 extends SharingDialogFragment {

    public static final String TAG = CongratulationDialog_2.class.getSimpleName();

    private Button btnNext;
    private AnswerPanel answerPanel;

    private TextView tvWell;
    private TextView tvWellDone;
    private TextView tvNumberOfCoins;



    private OnNextButtonClickListener onNextButtonClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Theme_DarkTransparentBackground);
        setCancelable(false);

        // Builds the same share text as the first dialog, from the zero-based stored level plus
        // one.
        String message = getString(R.string.share_message,
                                   Preferences.getInstance().getLevel() + 1);
        setShareMessage(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_congratulation_2, container, false);


        btnNext = (Button) view.findViewById(R.id.btnNext);
        btnNext.setSoundEffectsEnabled(false);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sample plays only when sound is enabled and a pool was supplied;
                // without a pool the dialog still closes, just silently.
                if (Preferences.getInstance().isSoundEnable() && soundPool != null) {
                    soundPool.play(letterClickSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                // Next only closes this dialog. Unlike the first dialog's Next, it calls no
                // listener.
                dismiss();
            }
        });

        tvWell = (TextView) view.findViewById(R.id.tvWell);
        // Each label gets its own typeface weight from MyFont: medium for the heading, regular for
        // the message and bold for the coin amount.
        tvWell.setTypeface(MyFont.get(getActivity(),"fonts/pf_highway_sanspro_medium.ttf"));

        tvWellDone = (TextView) view.findViewById(R.id.tvWellDone);
        tvWellDone.setTypeface(MyFont.get(getActivity(),"fonts/pf_highway_sanspro_regular.ttf"));

        tvNumberOfCoins = (TextView) view.findViewById(R.id.tvNumberOfCoins);
        tvNumberOfCoins.setTypeface(MyFont.get(getActivity(),"fonts/pf_highway_sanspro_bold.ttf"));
        tvNumberOfCoins.setText("7");



        return view;
    }

    public void setOnNextButtonClickListener(OnNextButtonClickListener listener) {
        onNextButtonClickListener = listener;
    }

    public void setAnswer(String answer, AnswerPanel sourcePanel) {
    }



}
