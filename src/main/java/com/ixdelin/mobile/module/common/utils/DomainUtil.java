/*
 * Writes the domain string through SharedPreferencesUtil to the preferences file and key that are
 * both named domain.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;

public class DomainUtil {

    private static final String FILE = "domain";
    private static final String KEY = "domain";

    public static void saveDomain(Context context, String domain) {
        SharedPreferencesUtil.putString(context, FILE, KEY, domain);
    }
}
