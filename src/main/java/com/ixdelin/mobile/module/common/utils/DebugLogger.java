/*
 * Static helpers. debug and log write to logcat under one tag at debug and info level. The two
 * showMessage forms show a short toast, one from a string resource id and one from text.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class DebugLogger {

    private static final String TAG = "ixdelin";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void showMessage(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
