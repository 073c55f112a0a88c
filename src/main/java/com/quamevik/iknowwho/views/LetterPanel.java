package com.quamevik.iknowwho.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

/**
 * The type Letter area.
 */
public abstract class LetterPanel extends TableLayout {

    /**
     * Instantiates a new Letter area.
     *
     * @param context the context
     */
    public LetterPanel(Context context) {
        super(context);
        // Runs during the super constructor chain, before subclass field initialisers, so
        // overrides must not depend on those fields being set.
        initView();
    }

    /**
     * Instantiates a new Letter area.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public LetterPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Init view.
     */
    protected void initView() {
        setOrientation(VERTICAL);
    }

    /**
     * Create letter view letter view.
     *
     * @param letter the letter
     * @return the letter view
     */
    protected abstract LetterView createLetterView(String letter);

    /**
     * Create area for word.
     *
     * @param word the word
     */
    public abstract void createAreaForWord(String word);

    /**
     * Returns the String without spaces
     * @param phrase the string with spaces
     * @return the string without spaces
     */
    protected static String stringWithoutSpaces(String phrase) {
        // Removes only space characters; other whitespace stays, e.g. "A B" gives "AB".
        String[] strings = phrase.split(" ");

        StringBuilder sb = new StringBuilder();
        for (String string : strings) {
            sb.append(string);
        }

        return sb.toString();
    }
}
