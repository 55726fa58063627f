/*
 * Stand-in for the list library's fonts: the system sans-serif in place of its Avenir.
 */
package com.yalantis.beamazingtoday.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtil {

    public static Typeface getAvenirTypeface(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }
}
