package com.quamevik.iknowwho.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.quamevik.iknowwho.R;

/**
 * The type Letter row.
 */
public class LetterRow extends TableRow {

    /**
     * Instantiates a new Letter row.
     *
     * @param context the context
     */
    public LetterRow(Context context) {
        super(context);
        initView();
    }

    /**
     * Instantiates a new Letter row.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public LetterRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Init view.
     */
    private void initView() {
        setOrientation(HORIZONTAL);
    }

    /**
     * Adds to row view with margin public.
     *
     * @param rowItem the row item
     * @param margin  the margin
     */
    public void addRowItem(View rowItem, int margin) {
        // Each item gets fixed width and height from resources, and the same margin is applied on
        // all four sides.
        addView(rowItem, getLayoutParamsForRowItem(margin));
        requestLayout();
        invalidate();
    }

    /**
     * Gets layout params for row item.
     *
     * @param margin the margin
     * @return the layout params for row item
     */
    private LinearLayout.LayoutParams getLayoutParamsForRowItem(int margin) {
        int width = (int) getResources().getDimension(R.dimen.letter_button_width);
        int height = (int) getResources().getDimension(R.dimen.letter_button_height);

        // TableRow.LayoutParams are required because the children are laid out by this TableRow.
        LayoutParams params = new TableRow.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(margin, margin, margin, margin);

        return params;
    }
}
