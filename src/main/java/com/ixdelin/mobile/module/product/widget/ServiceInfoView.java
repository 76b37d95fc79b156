/*
 * Row view that inflates an icon-and-title layout, tints the icon with the primary colour, and
 * lets callers set the title text.
 */
package com.ixdelin.mobile.module.product.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdelin.mobile.module.product.R;

public class ServiceInfoView extends LinearLayout {

    private ImageView icon;
    private TextView titleView;

    public ServiceInfoView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.mproduct_layout_service_info, this);
        icon = (ImageView) findViewById(R.id.service_icon);
        titleView = (TextView) findViewById(R.id.title);

        // The layout's ImageView must already have a drawable; a null one would throw on the next
        // call.
        Drawable drawable = icon.getDrawable();
        // Mutating first keeps the colour filter on this drawable alone, rather than on others
        // that share its constant state.
        drawable.mutate();
        drawable.setColorFilter(context.getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_ATOP);
        icon.setImageDrawable(drawable);
    }

    public void setTitle(String titleStr) {
        titleView.setText(titleStr);
    }
}
