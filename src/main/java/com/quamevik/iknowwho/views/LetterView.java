package com.quamevik.iknowwho.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.quamevik.iknowwho.R;
import com.quamevik.iknowwho.utils.MyFont;

/**
 * The type Letter view.
 */
public class LetterView extends TextView {

    private String letter;
    private int letterIndex;

    protected OnLetterButtonClickListener onLetterButtonClickListener;

    /**
     * Instantiates a new Letter view.
     *
     * @param context the context
     */
    public LetterView(Context context) {
        super(context);
        initView();
    }

    /**
     * Instantiates a new Letter view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Instantiates a new Letter view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    @SuppressLint("NewApi")
    public LetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The conversion function
     * @param dp to be converted values
     * @return px converted values
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Scales dp against a 320-pixel-wide screen, not by density, e.g. 10 on a 720-pixel-wide
        // screen gives 23 px.
        int px = Math.round(dp * displayMetrics.widthPixels / 320f);
        return px;
    }

    private void initView() {
        setBackgroundResource(R.drawable.answercell);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTypeface(MyFont.get(getContext(), "fonts/pf_highway_sanspro_bold.ttf"));
        // getDimension returns pixels, so the size is set in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.letter_text_size));
        letter = "";
        // -1 marks a view that is not tied to a grid button, and ButtonsPanel.onAnswerPanelClick
        // skips it.
        letterIndex = -1;
    }

    /**
     * Sets letter.
     *
     * @param letter the letter
     */
    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * Show letter.
     *
     * @param letter the letter
     */
    public void showLetter(String letter) {
        // Unlike setLetter, this also updates the shown text, which isLetterEmpty reads.
        this.letter = letter;
        setText(letter);
    }

    /**
     * Is letter empty boolean.
     *
     * @return the boolean
     */
    public boolean isLetterEmpty() {
        // Checks the displayed text, not the letter field, so a letter set only with setLetter
        // still counts as empty.
        return getText().toString().equals("");
    }

    public void setOnLetterButtonClickListener(OnLetterButtonClickListener onLetterButtonClickListener) {
        this.onLetterButtonClickListener = onLetterButtonClickListener;
    }

    /**
     * Sets letter index.
     *
     * @param index the index
     */
    public void setLetterIndex(int index) {
        this.letterIndex = index;
    }

    public int getLetterIndex() {
        return letterIndex;
    }

    /**
     * The interface On letter button click listener.
     */
    public interface OnLetterButtonClickListener {
        /**
         * On letter button click.
         *
         * @param letterView the letter view
         */
        void onLetterButtonClick(LetterView letterView);
    }
}
