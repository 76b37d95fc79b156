package com.ixdelin.mobile.module.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView for a row of another list: it measures itself at the full height of its rows, so it
 * draws every row its adapter gives. A plain ListView there is measured with no height limit and
 * sizes itself to its first row only.
 */
public class FullHeightListView extends ListView {

    public FullHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A spec keeps its mode in the top two bits, hence the shift. All rows are laid out at once,
     * so this list never scrolls or recycles rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At most the largest size a spec holds: the ListView adds up the heights of all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
