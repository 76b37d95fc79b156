/*
 * Reads the user id and session token from the user preferences file on each call. A change
 * written by the login module therefore shows on the next call without any refresh. The single
 * instance holds no state of its own.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;

/**
 * The signed-in user, as the login module stores it in SharedPreferences; null when signed out.
 */
public class UserManager {

    public static final String PREFS = "user";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_SESSION_TOKEN = "session_token";

    private static UserManager instance;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public String getUserId(Context context) {
        return SharedPreferencesUtil.getString(context, PREFS, KEY_USER_ID, null);
    }

    public String getSessionToken(Context context) {
        return SharedPreferencesUtil.getString(context, PREFS, KEY_SESSION_TOKEN, null);
    }
}
