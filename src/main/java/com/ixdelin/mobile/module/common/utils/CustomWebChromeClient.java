/*
 * Keeps at most one pending WebView file callback. onShowFileChooser stores the callback and
 * starts a system picker through the fragment. The fragment must pass its onActivityResult on to
 * this class, which answers the callback once with the chosen URI or null and then clears it.
 */
package com.ixdelin.mobile.module.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Lets a page pick a file: the picker is started from the fragment, whose onActivityResult hands
 * the result back here.
 */
public class CustomWebChromeClient extends WebChromeClient {

    private static final int REQUEST_FILE_CHOOSER = 0x1f;

    private Fragment fragment;
    private ValueCallback<Uri[]> filePathCallback;

    public CustomWebChromeClient(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A callback still waiting from an earlier pick is answered with null first, because
        // WebView does not offer a new pick while one is unanswered.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Returning true tells WebView that this client has taken over the choice and will answer
        // the callback.
        fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        Uri[] result = null;
        // Only the single URI in data.getData() is passed back. Cancelling or returning no data
        // gives null, which WebView treats as nothing chosen.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            result = new Uri[]{data.getData()};
        }
        filePathCallback.onReceiveValue(result);
        filePathCallback = null;
    }
}
