/*
 * Clickable text span whose click does nothing; it draws its text without an underline in the
 * text_color_control resource color.
 */
package com.ixdelin.mobile.module.product.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixdelin.mobile.module.product.R;

public class NonUnderlineSpan extends ClickableSpan {

    private Context context;

    public NonUnderlineSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies the default link color and underline; the two lines after it
        // override both.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(context.getResources().getColor(R.color.text_color_control));
    }
}
