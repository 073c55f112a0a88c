/*
 * Runs one quiz screen: it loads all levels from a CSV asset, shows the current level's question,
 * image and letter panels, checks completed answers, and advances through a saved level index
 * while awarding coins. onCreate wires the answer and letter panels to each other and to one
 * shared SoundPool, then restores the saved level from Preferences. Each advance path increments
 * levelIndex, saves it and the coin balance through Preferences, and calls setCurrentLevel, which
 * ends the activity once the index passes the list. A Handler-driven hint timer plays a two-step
 * button animation after idle time, and touches reset it. Coin purchases return through
 * onActivityResult, which adds the pack's value to the stored balance.
 */
package com.quamevik.iknowwho.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamevik.iknowwho.Preferences;
import com.quamevik.iknowwho.R;
import com.quamevik.iknowwho.consts.Coins;
import com.quamevik.iknowwho.consts.Sku;
import com.quamevik.iknowwho.dialogs.CongratulationDialog;
import com.quamevik.iknowwho.dialogs.CongratulationDialog_1;
import com.quamevik.iknowwho.dialogs.GetCoinsDialog;
import com.quamevik.iknowwho.dialogs.WinDialog;
import com.quamevik.iknowwho.interfaces.OnNextButtonClickListener;
import com.quamevik.iknowwho.models.Level;
import com.quamevik.iknowwho.utils.MyFont;
import com.quamevik.iknowwho.views.AnswerButton;
import com.quamevik.iknowwho.views.AnswerPanel;
import com.quamevik.iknowwho.views.ButtonsPanel;
import com.quamevik.iknowwho.views.LetterRow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on its own coin button, the answer panel's completion callback and the coin
 * dialog's purchase callback.
 */
public class GameActivity extends FragmentActivity implements View.OnClickListener,
        AnswerPanel.OnAnswerComplete, GetCoinsDialog.OnBuyItemClickListener {
    private static final String DEBUG_TAG = "Mym";
    /**
     * The asset is read line by line, and each line yields at most one Level.
     */
    private static final String CONTENT_FILE_NAME = "content.csv";

    /**
     * Filled once in onCreate; list order defines level numbers, and levels.get(levelIndex) throws
     * once the index passes the end, which every advance path treats as game over.
     */
    private List<Level> levels;
    /**
     * Zero-based index into levels, initialised from Preferences and written back on every
     * advance.
     */
    private int levelIndex;
    private LinearLayout btnGetCoins;

    private TextView tvLevel;
    private ImageView imgMovie;
    private TextView tvQuestion;
    private TextView tvCoinsNumber;
    private AnswerPanel answerPanel;
    private ButtonsPanel buttonsPanel;
    private CongratulationDialog congratulationDialog;
    private GetCoinsDialog getCoinsDialog;

    private SoundPool soundPool;
    private int letterClickSoundId;
    private int removeLetterSoundId;
    private int congratulationSoundId;
    private int anniversarySoundId;
    private CongratulationDialog_1 anniversaryCongratulationDialog;

    Handler hintHandler = new Handler();
    // Plays the hint animation after a period without touches
    Runnable hintRunnable = new Runnable() {

        @Override
        public void run() {
            mkAnimation();
            // After the first hint, later hints come every 10 seconds instead of 15, until a touch
            // resets interval.
            interval = 10000;
        }

    };

    /**
     * Delay in milliseconds before the next hint; setTimer reads it when posting, so a change only
     * affects the next post.
     */
    int interval = 15000;

    Animation animation1;
    Animation animation2;
    /**
     * Makes setFrame size the picture frame only on the first layout pass.
     */
    private boolean isUISetted = false;

    MediaPlayer mPlayer;
    MediaPlayer mPlayerTrjaska;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game);
        // Only registers a layout listener; the sizing runs after the first layout.
        setFrame();
        mPlayer = MediaPlayer.create(this, R.raw.start_game_sound);
        mPlayerTrjaska = MediaPlayer.create(this, R.raw.trjaska);
        // Starts the first 15 second hint countdown before any level is shown.
        setTimer();

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Created before initViews because the panels and dialogs receive this pool and the sound
        // ids while they are wired.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        letterClickSoundId = soundPool.load(this, R.raw.click_letter_sound, 1);
        removeLetterSoundId = soundPool.load(this, R.raw.remove_letter_sound, 1);
        congratulationSoundId = soundPool.load(this, R.raw.congratulation_sound, 1);
        anniversarySoundId = soundPool.load(this, R.raw.anniversary_sound, 1);

        initViews();

        // If the asset cannot be read, onCreate returns here: no level is shown and the touch and
        // next1 listeners are never set.
        try {
            levels = loadLevelsFromAssets();
            Log.d(DEBUG_TAG, "Loaded " + levels.size() + " levels");
        } catch (IOException exc) {
            Log.e(DEBUG_TAG, "Error: when reading content file from assets");
            return;
        }

        levelIndex = Preferences.getInstance().getLevel();
        // A saved index equal to or past levels.size() makes levels.get throw and ends the game
        // here; execution still continues to setOnTouch and nextLevel after finish().
        try {
            setCurrentLevel(levelIndex);
        } catch (Exception exc) {
            Log.e(DEBUG_TAG, "Error: game end with " + exc.getMessage(), exc);
            Toast.makeText(this, "Игра окончена", Toast.LENGTH_SHORT).show();
            finish();
        }
        setOnTouch();
        nextLevel();
    }

    /**
     * Binds the views and registers each panel as the other's click listener; it runs before
     * levelIndex is read from Preferences, so levelIndex is still 0 here.
     */
    private void initViews() {
        tvCoinsNumber = (TextView) findViewById(R.id.tvCoinsNumber);
        tvCoinsNumber.setTypeface(MyFont.get(this, "fonts/pf_highway_sanspro_bold.ttf"));
        tvCoinsNumber.setText(String.valueOf(Preferences.getInstance().getCoins()));

        btnGetCoins = (LinearLayout) findViewById(R.id.btnGetCoins);
        btnGetCoins.setSoundEffectsEnabled(false);
        btnGetCoins.setOnClickListener(this);


        tvLevel = (TextView) findViewById(R.id.tvLevel);
        tvLevel.setTypeface(MyFont.get(this, "fonts/pf_highway_sanspro_regular.ttf"));
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvQuestion.setTypeface(MyFont.get(this, "fonts/pf_highway_sanspro_regular.ttf"));
        imgMovie = (ImageView) findViewById(R.id.imgMovie);

        answerPanel = (AnswerPanel) findViewById(R.id.answerPanel);
        buttonsPanel = (ButtonsPanel) findViewById(R.id.buttonsPanel);
        answerPanel.setOnAnswerPanelClickListener(buttonsPanel);
        answerPanel.setOnAnswerComplete(this);
        answerPanel.setSoundPool(soundPool, removeLetterSoundId);
        buttonsPanel.setOnButtonPanelClickListener(answerPanel);
        buttonsPanel.setParentActivity(this);
        buttonsPanel.setSoundPool(soundPool, letterClickSoundId);

        congratulationDialog = new CongratulationDialog();
        congratulationDialog.setSoundPool(soundPool, letterClickSoundId);
        congratulationDialog.setOnNextButtonClickListener(new OnNextButtonClickListener() {
            @Override
            public void onNextClick() {
                // Advances one level: increments and saves levelIndex, adds Coins.FOR_RIGHT_ANSWER
                // to the stored balance, then shows the new level. run() is called directly rather
                // than start(), so the body runs synchronously on the calling thread.
                new Thread() {
                    public void run() {
                        levelIndex++;
                        Preferences.getInstance().setLevel(levelIndex);
                        int coins = Preferences.getInstance().getCoins();
                        coins += Coins.FOR_RIGHT_ANSWER;
                        Preferences.getInstance().setCoins(coins);

                        try {
                            setCurrentLevel(levelIndex);
                        } catch (Exception exc) {
                            Log.e(DEBUG_TAG, "Error: game end with " + exc.getMessage(), exc);
                            Toast.makeText(GameActivity.this, "Игра окончена", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }.run();
            }
        });
        anniversaryCongratulationDialog = new CongratulationDialog_1();
        // levelIndex still holds its default 0 here; onAnswerComplete sets the real index right
        // before this dialog is shown.
        anniversaryCongratulationDialog.setLevelIndex(levelIndex);
        anniversaryCongratulationDialog.setSoundPool(soundPool, letterClickSoundId);
        anniversaryCongratulationDialog.setOnNextButtonClickListener(new OnNextButtonClickListener() {
            @Override
            public void onNextClick() {
                // Same advance as the regular congratulation dialog's handler.
                new Thread() {
                    public void run() {
                        levelIndex++;
                        Preferences.getInstance().setLevel(levelIndex);
                        int coins = Preferences.getInstance().getCoins();
                        coins += Coins.FOR_RIGHT_ANSWER;
                        Preferences.getInstance().setCoins(coins);
                        try {
                            setCurrentLevel(levelIndex);
                        } catch (Exception exc) {
                            Log.e(DEBUG_TAG, "Error: game end with " + exc.getMessage(), exc);
                            Toast.makeText(GameActivity.this, "Игра окончена", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }.run();
            }
        });
        getCoinsDialog = new GetCoinsDialog();

    }

    /**
     * Hands the result to the billing helper first when one exists, then credits coins for any
     * non-cancelled result whose request code matches a coin pack.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(DEBUG_TAG, "GameActivity: onActivityResult, request: " + requestCode + ", result: " + resultCode);

        if (getCoinsDialog.getIabHelper() != null) {
            Log.d(DEBUG_TAG, "GameActivity: onActivityResult: handling iabHelper result");
            getCoinsDialog.getIabHelper().handleActivityResult(requestCode, resultCode, data);
        }

        // Any result other than RESULT_CANCELED counts; an unmatched request code leaves coins
        // unchanged but still saves and refreshes the display.
        if (resultCode != RESULT_CANCELED) { // success
            int coins = Preferences.getInstance().getCoins();
            switch (requestCode) {
                case GetCoinsDialog.COINS1_REQUEST:
                    coins += Sku.COINS_1_VALUE;
                    break;
                case GetCoinsDialog.COINS2_REQUEST:
                    coins += Sku.COINS_2_VALUE;
                    break;
                case GetCoinsDialog.COINS3_REQUEST:
                    coins += Sku.COINS_3_VALUE;
                    break;
                case GetCoinsDialog.COINS4_REQUEST:
                    coins += Sku.COINS_4_VALUE;
                    break;
                case GetCoinsDialog.COINS5_REQUEST:
                    coins += Sku.COINS_5_VALUE;
                    break;
                case GetCoinsDialog.COINS6_REQUEST:
                    coins += Sku.COINS_6_VALUE;
                    break;
            }
            Preferences.getInstance().setCoins(coins);
            updateCoins();
        }
    }

    //============================ loading levels ===============================

    private List<Level> loadLevelsFromAssets() throws IOException {
        List<Level> levels = new ArrayList<Level>();

        InputStream is = getAssets().open(CONTENT_FILE_NAME);
        // Closing the reader also closes the asset stream; InputStreamReader without a charset
        // decodes with the platform default.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Level level = Level.createLevelFromCSVText(line);
                if (level != null) {
                    levels.add(level);
                }
            }
        }
        return levels;
    }

    /**
     * Shows one level: stores the answer's first letter, rebuilds both panels for the answer, and
     * sets the question, coin count and image. It throws for an index outside levels, and
     * substring throws on an empty answer.
     */
    private void setCurrentLevel(int currentLevelIndex) {
        Level level = levels.get(currentLevelIndex);
        Log.d(DEBUG_TAG, "  current answer: " + level.getAnswer());
        Preferences.getInstance().setFirstLetter(level.getAnswer().substring(0, 1));

        // The displayed number is one-based: index 0 shows as 1.
        tvLevel.setText(getString(R.string.level) + " " + (currentLevelIndex + 1));
        answerPanel.createAreaForWord(level.getAnswer());
        // Runs between building the two panels; the padding depends on how many words the answer
        // has.
        setPaddings(level.getAnswer());

        buttonsPanel.createAreaForWord(level.getAnswer());
        tvQuestion.setText(level.getQuestion());

        String coins = String.valueOf(Preferences.getInstance().getCoins());
        tvCoinsNumber.setText(coins);

        Bitmap bitmap = getBitmapFromAssets(level.getImageFileName(), this);
        // A missing or undecodable image leaves the previous level's picture in place.
        if (bitmap != null) {
            imgMovie.setImageBitmap(bitmap);
            System.gc();
        }
    }

    /**
     * Reads from the content/ folder inside assets and returns null when the file cannot be opened
     * or decoded; only a failed open is logged.
     */
    public static Bitmap getBitmapFromAssets(final String fileName, Context context) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try (InputStream is = assetManager.open("content/" + fileName)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            Log.e(DEBUG_TAG, "Error: bitmap " + fileName + " not loaded from assets");
        }
        return bitmap;
    }

    //========================== LifeCycle ===================================

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending hint keeps hintRunnable from animating views after the activity
        // is gone.
        hintHandler.removeCallbacks(hintRunnable);
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        soundPool.release();
        soundPool = null;
        // Each player is stopped, released and set to null; the null checks on mPlayerTrjaska in
        // mkAnimation's listeners depend on this.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (mPlayerTrjaska != null) {
            mPlayerTrjaska.stop();
            mPlayerTrjaska.release();
            mPlayerTrjaska = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGetCoins:
                // run() is called directly, so the dialog is shown synchronously on the UI thread.
                new Thread() {
                    public void run() {
                        getCoinsDialog.show(getSupportFragmentManager(), GetCoinsDialog.TAG);
                    }
                }.run();
                break;
        }
    }


    /**
     * Called by the answer panel with the entered word. A match cancels the hint timer and picks
     * one dialog; a mismatch keeps the level and leaves the timer running.
     */
    @Override
    public void onAnswerComplete(String answer) {
        Level level = levels.get(levelIndex);
        if (answer.equals(level.getAnswer())) {
            hintHandler.removeCallbacks(hintRunnable);
            // The last-level check comes first, then the anniversary check on the saved level plus
            // one. With 30 levels, index 29 gets the win dialog even though 30 is a multiple of
            // 10, saved level 9 gets the anniversary dialog, and saved level 10 gets the regular
            // one. Saved level and levelIndex match because every advance saves the index before
            // showing the level.
            if (levelIndex == levels.size() - 1) {
                WinDialog dialog = new WinDialog();
                dialog.setSoundPool(soundPool, letterClickSoundId);
                dialog.show(getSupportFragmentManager(), WinDialog.TAG);
            } else if ((Preferences.getInstance().getLevel() + 1) % 10 == 0) {
                if (Preferences.getInstance().isSoundEnable()) {
                    soundPool.play(anniversarySoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                anniversaryCongratulationDialog.setLevelIndex(levelIndex);
                // Shown under WinDialog.TAG, the same tag the win dialog uses.
                anniversaryCongratulationDialog.show(getSupportFragmentManager(), WinDialog.TAG);
            } else {
                if (Preferences.getInstance().isSoundEnable()) {
                    soundPool.play(congratulationSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                congratulationDialog.setAnswerFull(level.getFullAnswer(), level.getImageFileName(), level.getAnswer());
                congratulationDialog.show(getSupportFragmentManager(), CongratulationDialog.TAG);
            }
        } else {
            // setRedButtons and the noAppend flag leave the next step to the two panels.
            Toast.makeText(this, "НЕПРАВИЛЬНО!", Toast.LENGTH_SHORT).show();
            answerPanel.setRedButtons();
            buttonsPanel.noAppend = true;
        }
    }

    /**
     * Refreshes the counter from Preferences, which holds the balance.
     */
    public void updateCoins() {
        int coins = Preferences.getInstance().getCoins();
        tvCoinsNumber.setText(String.valueOf(coins));
    }

    /**
     * Maps a panel-wide letter index to its row and to its position within that row, then reports
     * whether that answer slot has no letter. The cast requires that the child be an AnswerButton.
     */
    public boolean isAnswerLetterEmpty(int index) {
        LetterRow parentRow = answerPanel.getParentRowForLetterWithIndex(index);
        int realIndex = answerPanel.getRealIndexFromGeneratedIndex(index);
        AnswerButton buttonAtRealIndex = (AnswerButton) parentRow.getChildAt(realIndex);
        return buttonAtRealIndex.isLetterEmpty();
    }

    /**
     * Only refreshes the displayed balance from Preferences; it adds no coins itself.
     */
    @Override
    public void onBuyItemClick() {
        Log.d(DEBUG_TAG, "GameActivity: onBuyItemClick");
        updateCoins();
    }

    /**
     * Every finger-down on touchCatch restores the 15 second delay and restarts the hint
     * countdown; returning false leaves the event unconsumed by this listener.
     */
    private void setOnTouch() {
        View touchCatch = findViewById(R.id.touchCatch);
        touchCatch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    new Thread() {
                        public void run() {
                            Log.d("touch_", " " + System.currentTimeMillis());
                            interval = 15000;
                            setTimer();
                            Log.d("touch_", " " + System.currentTimeMillis());
                        }
                    }.run();
                }
                return false;
            }
        });
    }

    /**
     * Chains two jumps: animation1 on showLetterButton, and when it ends, animation2 on
     * removeLettersButton, whose end re-arms the timer with the current interval. Each start plays
     * mPlayerTrjaska when sound is enabled.
     */
    public void mkAnimation() {
        animation1 = AnimationUtils.loadAnimation(this, R.anim.letter_jump);
        animation1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                if (Preferences.getInstance().isSoundEnable() && mPlayerTrjaska != null) {
                    mPlayerTrjaska.start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                buttonsPanel.removeLettersButton.startAnimation(animation2);
            }
        });
        buttonsPanel.showLetterButton.startAnimation(animation1);
        // Loaded just after animation1 starts; animation1 can only end on a later frame on this
        // same thread, so animation2 is set by the time onAnimationEnd reads it.
        animation2 = AnimationUtils.loadAnimation(this, R.anim.letter_jump);
        animation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                new Thread() {
                    public void run() {
                        if (Preferences.getInstance().isSoundEnable() && mPlayerTrjaska != null) {
                            mPlayerTrjaska.start();
                        }
                    }
                }.run();
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                setTimer();
            }
        });
    }

    /**
     * Cancels any pending hint before posting, so at most one hint is queued.
     */
    public void setTimer() {
        hintHandler.removeCallbacks(hintRunnable);
        hintHandler.postDelayed(hintRunnable, interval);

    }

    public void cleanButtons() {
        answerPanel.setClickButtons();
    }


    /**
     * Wires the next1 button to the same advance as the congratulation dialogs, including the coin
     * award and the game end past the last level.
     */
    private void nextLevel() {
        findViewById(R.id.next1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new Thread() {
                    public void run() {
                        levelIndex++;
                        Preferences.getInstance().setLevel(levelIndex);
                        int coins = Preferences.getInstance().getCoins();
                        coins += Coins.FOR_RIGHT_ANSWER;
                        Preferences.getInstance().setCoins(coins);

                        try {
                            setCurrentLevel(levelIndex);
                        } catch (Exception exc) {
                            Log.e(DEBUG_TAG, "Error: game end with " + exc.getMessage(), exc);
                            Toast.makeText(GameActivity.this, "Игра окончена", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }.run();
            }
        });
    }

    /**
     * Once the first layout gives imageFrame0 a size, makes imageFrame1 a square whose side is the
     * smaller of its height minus 10dp and its width minus 100dp.
     */
    private void setFrame() {
        final LinearLayout imageFrame0 = (LinearLayout) findViewById(R.id.imageFrame0);
        ViewTreeObserver vto = imageFrame0.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isUISetted) {

                    LinearLayout imageFrame1 = (LinearLayout) findViewById(R.id.imageFrame1);
                    // Example at density 1: a frame 400 px high and 600 px wide gives min(390,
                    // 500), a 390 px square.
                    int wh = imageFrame0.getHeight() - dpToPx(10);
                    int wide = imageFrame0.getWidth() - dpToPx(100);
                    if (wh > wide) {
                        wh = wide;
                    }

                    Log.d("image =", "" + wh);
                    imageFrame1.setLayoutParams(new LinearLayout.LayoutParams(wh, wh));

                    // Set after sizing; the listener stays registered, so later layout passes
                    // return without doing any work.
                    isUISetted = true;
                }
            }
        });
    }

    /**
     * Scales by the display density and rounds; for example, 10dp at density 2.0 gives 20 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return px;
    }

    private void setPaddings(String answer) {
        // Splits on single spaces, so "AB CD" counts as two words and gets the tighter paddings; a
        // trailing space alone does not count, because split drops trailing empty strings.
        if (answer.split(" ").length > 1) {
            tvQuestion.setPadding(0, dpToPx(1), 0, dpToPx(1));
            findViewById(R.id.answer_container).setPadding(0, dpToPx(0), 0, dpToPx(2));
            Log.d("setPaddings", "2 words");
        } else {
            tvQuestion.setPadding(0, dpToPx(8), 0, dpToPx(8));
            findViewById(R.id.answer_container).setPadding(0, dpToPx(11), 0, dpToPx(12));
        }
    }


}
