/*
 * Static wrappers that open the named private preferences file on each call, then read, write or
 * remove one string. Writes use apply, so memory is updated at once and the disk write happens in
 * the background.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;

public class SharedPreferencesUtil {

    public static String getString(Context context, String file, String key, String defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String file, String key) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
