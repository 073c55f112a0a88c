/*
 * Tells the player they lack coins and offers either to cancel or to open GetCoinsDialog. Both
 * buttons play the click sample from a pool the caller may supply through setSoundPool, then close
 * this dialog.
 */
package com.quamevik.iknowwho.dialogs;

import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quamevik.iknowwho.Preferences;
import com.quamevik.iknowwho.R;
import com.quamevik.iknowwho.utils.MyFont;

public class NoCoinsDialog extends DialogFragment {

    public static final String TAG = NoCoinsDialog.class.getSimpleName();
    private SoundPool soundPool;
    private int letterClickSoundId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Theme_NoBackground);
    }

    /**
     * The pool is optional. Without one the buttons still work but make no sound.
     */
    public void setSoundPool(SoundPool pool, int letterClickSoundId) {
        soundPool = pool;
        this.letterClickSoundId = letterClickSoundId;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_no_coins, container, false);
        TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        tvMessage.setTypeface(MyFont.get(getActivity(), "fonts/pf_highway_sanspro_regular.ttf"));

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        // Framework click sounds are off, so only the pool's sample is heard, and only when sound
        // is enabled.
        btnCancel.setSoundEffectsEnabled(false);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Preferences.getInstance().isSoundEnable() && soundPool != null) {
                    soundPool.play(letterClickSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                dismiss();
            }
        });

        Button btnBuy = (Button) view.findViewById(R.id.btnBuy);
        btnBuy.setSoundEffectsEnabled(false);
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Preferences.getInstance().isSoundEnable() && soundPool != null) {
                    soundPool.play(letterClickSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                // This dialog closes first, then GetCoinsDialog is shown on the same fragment
                // manager. It receives no sound pool, and its shown code plays no sounds.
                dismiss();
                GetCoinsDialog getCoinsDialog = new GetCoinsDialog();
                getCoinsDialog.show(getFragmentManager(), GetCoinsDialog.TAG);
            }
        });
        return view;
    }
}
