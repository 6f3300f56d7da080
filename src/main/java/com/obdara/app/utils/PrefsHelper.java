/*
 * Small helpers over the default shared preferences and alpha text.
 */
package com.obdara.app.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Locale;

public class PrefsHelper {

    /**
     * The string stored under key in the app's shared preferences, null when none.
     */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /**
     * An alpha written as a fraction from 0 to 1, as two hex digits of alpha * 255 ("0.5" gives
     * "80"). No text or unreadable text gives "FF", opaque.
     */
    public static String toAlphaHex(String alpha) {
        if (TextUtils.isEmpty(alpha)) {
            return "FF";
        }
        try {
            // Math.round gives an int, so 1 gives FF and 0 gives 00; above 1 the result widens, 2
            // giving 1FE. Locale.ROOT keeps the hex digits ASCII.
            return String.format(Locale.ROOT, "%02X", Math.round(Float.parseFloat(alpha) * 255));
        } catch (NumberFormatException e) {
            return "FF";
        }
    }
}
