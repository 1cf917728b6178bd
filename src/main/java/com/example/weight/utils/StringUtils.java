/*
 * Reads and writes boolean flags in the private "config" preferences file, where a key that was
 * never written reads as false.
 */
package com.example.weight.utils;

import android.content.Context;

public class StringUtils {

    private static final String PREFERENCES = "config";

    /**
     * 读取布尔设置，未设置为 false
     */
    public static boolean getBooleanSharePrefrences(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setBooleanSharePrefrences(Context context, String key, boolean value) {
        // apply() saves in the background, but later reads in the same process see the value at
        // once.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
