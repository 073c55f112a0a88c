/*
 * Caches Typefaces by asset path, so each asset is read through createFromAsset once per process
 * and later calls return the kept object.
 */
package com.quamevik.iknowwho.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the assets, each loaded once and then kept.
 */
public class MyFont {

    private static final Map<String, Typeface> cache = new HashMap<String, Typeface>();

    public static Typeface get(Context context, String assetPath) {
        // Lookup and insert share one lock, so two threads cannot both miss and load the same
        // path.
        synchronized (cache) {
            Typeface typeface = cache.get(assetPath);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                cache.put(assetPath, typeface);
            }
            return typeface;
        }
    }
}
