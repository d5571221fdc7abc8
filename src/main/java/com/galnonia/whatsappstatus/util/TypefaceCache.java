/*
 * Caches Typefaces loaded from assets by path, so each font file is read at most once per process
 * while it loads successfully.
 */
package com.galnonia.whatsappstatus.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {

    private static HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String fontName, Context context) {
        // A hit returns the stored Typeface without touching the assets, so the context is used
        // only on the first load.
        Typeface typeface = cache.get(fontName);
        if(typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            }
            catch(Exception e) {
                // Failures return null without caching anything, so a later call tries to load the
                // file again.
                return null;
            }

            cache.put(fontName, typeface);
        }
        return typeface;
    }
}
