/*
 * Shows the non-cancelable congratulation popup with a Next button and two share buttons, and
 * rewards a share with coins. onCreate loads a congratulation sample into the sound pool inherited
 * from SharingDialogFragment and builds the share text from the stored level. onCreateView wires
 * the buttons and registers a share callback with the base class. Both Next and that callback call
 * the caller's OnNextButtonClickListener, so the listener and the level index must be set before
 * the dialog is shown. The callback also opens CongratulationDialog_2 with the same pool, and
 * onDestroy unloads the sample again.
 */
package com.quamevik.iknowwho.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quamevik.iknowwho.Preferences;
import com.quamevik.iknowwho.R;
import com.quamevik.iknowwho.consts.Coins;
import com.quamevik.iknowwho.interfaces.OnNextButtonClickListener;

public class CongratulationDialog_1 extends SharingDialogFragment {


    public static final String TAG = CongratulationDialog_1.class.getSimpleName();

    private Button btnNext;
    private Button btnFacebookShare;
    private Button btnVKontakteShare;

    private OnNextButtonClickListener onNextButtonClickListener;

    /**
     * Zero-based level number. The bonus text shows levelIndex + 1, so the default 0 reads as 1.
     * It is read only in onCreateView, so setLevelIndex has to be called before the view is
     * created.
     */
    private int levelIndex = 0;

    /**
     * Starts one second in the past so the very first Next click passes the debounce check.
     * Created at t=5000 it holds 4000; a click at 5000 gives 1000 >= 1000 and is accepted, and a
     * second click at 5600 gives 600 and is ignored.
     */
    private long lastTimeClick = System.currentTimeMillis()-1000;
    /**
     * Id returned by SoundPool.load in onCreate; showUraDialog plays it and onDestroy releases it.
     */
    int congratulationSoundId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Theme_DarkTransparentBackground);
        setCancelable(false);
        // The inherited soundPool must already be non-null when onCreate runs, because no null
        // check guards this call.
        congratulationSoundId = soundPool.load(getActivity(),R.raw.congratulation_sound,1);

        // The stored level is zero-based, so level 4 is shared as 5.
        String message = getString(R.string.share_message,
                                   Preferences.getInstance().getLevel() + 1);
        setShareMessage(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_congratulation_1, container, false);



        btnNext = (Button) view.findViewById(R.id.btnNext);
        // Framework click sounds are turned off so that only the pool's click sample plays, and
        // only when sound is enabled in Preferences.
        btnNext.setSoundEffectsEnabled(false);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // ignore repeated clicks within one second
                if ((currentTime - lastTimeClick) >= 1000) {
                    lastTimeClick = currentTime;
                    if (Preferences.getInstance().isSoundEnable() && soundPool != null) {
                        soundPool.play(letterClickSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                    }

                    // The listener is called before dismiss() and is not null-checked, so a dialog
                    // shown without one throws here.
                    onNextButtonClickListener.onNextClick();
                    dismiss();
                }
            }
        });

        TextView tv = (TextView) view.findViewById(R.id.bonusText);
        // The bonus_text resource is used as a format string with one integer argument, the
        // one-based level.
        tv.setText(String.format(getActivity().getResources().getString(R.string.bonus_text),levelIndex+1));

        // Callback invoked by SharingDialogFragment; it rewards the share and advances the game
        // while this dialog stays briefly on screen.
        setOnShareInterface(new onShare(){

            @Override
            public void onShareAction() {
                Thread t = new Thread(){
                    @Override
                    public void run() {

                        showUraDialog();
                        int coins = Preferences.getInstance().getCoins();
                        Preferences.getInstance().setCoins(coins + Coins.FOR_RIGHT10_ANSWER);
                        onNextButtonClickListener.onNextClick();

                    }
                };
                // run() is called directly rather than start(), so the body executes synchronously
                // on the calling thread. The second dialog is shown, Coins.FOR_RIGHT10_ANSWER is
                // added to the stored coins and the listener fires, all before the delayed dismiss
                // is posted.
                t.run();


                // The Handler is bound to the calling thread's looper. Dismissing after 700 ms
                // leaves this dialog visible for a moment while CongratulationDialog_2 appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                },700);
            }
        });

        btnFacebookShare = (Button) view.findViewById(R.id.btnFacebook);
        btnFacebookShare.setSoundEffectsEnabled(false);
        // This class defines no onClick, so both share buttons are handled by the onClick
        // inherited from SharingDialogFragment.
        btnFacebookShare.setOnClickListener(this);

        btnVKontakteShare = (Button) view.findViewById(R.id.btnVKontakte);
        btnVKontakteShare.setSoundEffectsEnabled(false);
        btnVKontakteShare.setOnClickListener(this);

        return view;
    }

    public void setOnNextButtonClickListener(OnNextButtonClickListener listener) {
        onNextButtonClickListener = listener;
    }

    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pool is shared with the game, so the sample loaded in onCreate goes with this dialog.
        soundPool.unload(congratulationSoundId);
    }


    void showUraDialog()
    {
        // The congratulation sample plays only when sound is enabled; the second dialog is shown
        // either way.
        if (Preferences.getInstance().isSoundEnable()) {

            soundPool.play(congratulationSoundId, 1.0f, 1.0f, 1, 0, 1.0f);

        }
        CongratulationDialog_2 newDialog = new CongratulationDialog_2();
        // Passes the same pool and click sample id, so the second dialog's Next button can play
        // the click without loading it again.
        newDialog.setSoundPool(soundPool,letterClickSoundId);

        newDialog.show(getFragmentManager(), ShareMessageDialog.TAG);

    }

}
