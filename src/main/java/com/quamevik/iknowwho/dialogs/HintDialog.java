/*
 * Asks the player to confirm spending coins on a hint, either showing a letter or removing
 * letters, and displays the matching message and cost. The hint type travels in the fragment
 * arguments through createDialog. The sound pool and the OK listener are plain fields that the
 * caller must set before the view is created. Cancel plays the click sample and closes the dialog;
 * OK runs only the caller's listener.
 */
package com.quamevik.iknowwho.dialogs;

import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quamevik.iknowwho.Preferences;
import com.quamevik.iknowwho.R;
import com.quamevik.iknowwho.consts.Coins;
import com.quamevik.iknowwho.utils.MyFont;

public class HintDialog extends DialogFragment {

    public static final String TAG = HintDialog.class.getSimpleName();

    private Button btnOK;

    /**
     * Attached to OK once, in onCreateView, so setting it later does not reach the button. OK does
     * not dismiss the dialog by itself.
     */
    private View.OnClickListener onOKButtonClickListener;

    public void setSoundPool(SoundPool pool, int letterClickSoundId) {
        soundPool = pool;
        this.letterClickSoundId = letterClickSoundId;
    }



    public static enum HintType {
        SHOW_LETTER, REMOVE_LETTERS
    }

    private static final String PARAM_HINT_TYPE = "hint_type";

    /**
     * Stores the enum's name, which onCreateView turns back into a value with valueOf; SHOW_LETTER
     * becomes the string "SHOW_LETTER" and back again. A HintDialog built with new has no
     * arguments, and its onCreateView then fails.
     */
    public static HintDialog createDialog(HintType hintType) {
        HintDialog hintDialog = new HintDialog();
        Bundle args = new Bundle();
        // The arguments bundle is restored by the framework along with the fragment, unlike the
        // fields set through the setters.
        args.putString(PARAM_HINT_TYPE, hintType.toString());
        hintDialog.setArguments(args);
        return hintDialog;
    }
    private SoundPool soundPool;
    private int letterClickSoundId;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Theme_NoBackground);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_use_hint_layout, container, false);
        Log.d("My", "hint type: " + getArguments().getString(PARAM_HINT_TYPE));

        // valueOf throws for any string that is not a HintType name.
        HintType hint = HintType.valueOf(getArguments().getString(PARAM_HINT_TYPE));

        TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        tvMessage.setTypeface(MyFont.get(getActivity(), "fonts/pf_highway_sanspro_regular.ttf"));
        TextView tvNumberOfCoins = (TextView) view.findViewById(R.id.numberOfCoins);
        tvNumberOfCoins.setTypeface(MyFont.get(getActivity(), "fonts/pf_highway_sanspro_bold.ttf"));

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setSoundEffectsEnabled(false);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sample plays only when sound is enabled and setSoundPool has been
                // called.
                if (Preferences.getInstance().isSoundEnable() && soundPool != null) {
                    soundPool.play(letterClickSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                dismiss();
            }
        });

        btnOK = (Button) view.findViewById(R.id.btnOK);
        btnOK.setSoundEffectsEnabled(false);

        btnOK.setOnClickListener(onOKButtonClickListener);


        // show the hint text and its cost in coins
        if (hint == HintType.SHOW_LETTER) {
            tvMessage.setText(R.string.show_letter);
            tvNumberOfCoins.setText(String.valueOf(Coins.FOR_HINT_SHOW_LETTER));
        } else if (hint == HintType.REMOVE_LETTERS) {
            tvMessage.setText(R.string.remove_letters);
            tvNumberOfCoins.setText(String.valueOf(Coins.FOR_HINT_REMOVE_LETTERS));
        }

        return view;
    }

    public void setOnOKButtonClickListener(View.OnClickListener listener) {
        onOKButtonClickListener = listener;
    }
}
