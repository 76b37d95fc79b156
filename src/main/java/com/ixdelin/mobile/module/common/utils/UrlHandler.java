package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixdelin.mobile.module.common.R;

/**
 * Decides where a link tapped in a web page goes: true when it was handled outside the page.
 */
public class UrlHandler {

    public static boolean handleUrl(Context context, String url, boolean hasAfterLoginUrl) {
        // Web links return false, so the WebView loads them in the page itself.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Links starting with "<app_id>://module." are sent with the app's own goto action instead
        // of VIEW.
        if (url.startsWith(context.getString(R.string.app_id).concat("://module."))) {
            // another module of the app, reached as its links are everywhere else
            intent.setAction("ixdelin.action.goto");
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            DebugLogger.log("no activity for " + url);
        }
        return true;
    }
}
