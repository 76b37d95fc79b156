/*
 * Sets the window to match parent in both directions inside the constructor, before any show,
 * while the given theme decides its look.
 */
package com.ixdelin.mobile.module.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * A dialog whose window fills the screen.
 */
public class FullScreenDialog extends Dialog {

    public FullScreenDialog(Context context, int theme) {
        super(context, theme);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
