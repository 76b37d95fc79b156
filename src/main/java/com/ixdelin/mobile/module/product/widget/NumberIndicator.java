/*
 * Custom view that draws an "index/itemCount" label centred over a filled rounded rectangle. Text
 * size, colours and corner radius come from the NumberIndicator styleable attributes, with
 * defaults. The setters store a value and invalidate the view so draw repaints the label. Both
 * counts start at 0, so the label reads 0/0 until they are set.
 */
package com.ixdelin.mobile.module.product.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixdelin.mobile.module.common.utils.DisplayUtil;
import com.ixdelin.mobile.module.product.R;

public class NumberIndicator extends View {

    private int index;
    private int itemCount;
    private float textSize;
    private int textColor;
    private int bgColor;
    private float radius;
    private Rect textBounds;
    private Paint paint;
    private RectF rect;

    public NumberIndicator(Context context) {
        this(context, null);
    }

    public NumberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.NumberIndicator, 0, 0);

        // Falls back to 30 px text and a 4 dp radius when the layout does not set these attributes.
        textSize = a.getDimension(R.styleable.NumberIndicator_textSize, 30f);
        textColor = a.getColor(R.styleable.NumberIndicator_textColor, Color.WHITE);
        bgColor = a.getColor(R.styleable.NumberIndicator_bgColor, Color.GRAY);
        radius = a.getDimension(R.styleable.NumberIndicator_radius, DisplayUtil.dpToPx(context, 4));

        // Recycling returns the TypedArray to the pool; every attribute must be read before this
        // point.
        a.recycle();
        initPaints();
    }

    private void initPaints() {
        textBounds = new Rect();
        // Width and height are still 0 during construction, so draw rebuilds this rectangle from
        // the real size each time.
        rect = new RectF(0, 0, getWidth(), getHeight());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    @Override
    public void draw(Canvas canvas) {
        // The base drawing, including any view background, happens first, and the indicator is
        // painted on top of it.
        super.draw(canvas);

        paint.setColor(bgColor);
        rect = new RectF(0, 0, getWidth(), getHeight());
        // The radius is already in pixels, as getDimension gives it.
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setColor(textColor);
        paint.setTextSize(textSize);
        String indicatorText = index + "/" + itemCount;
        paint.getTextBounds(indicatorText, 0, indicatorText.length(), textBounds);
        float textWidth = textBounds.width();
        float textHeight = textBounds.height();
        // Centres the text's bounds in the view. Example: a 100x40 view with 30x20 text bounds
        // draws at x 35 with baseline 30. Width and height halve with integer division first, so a
        // width of 101 counts as 50.
        canvas.drawText(indicatorText, getWidth() / 2 - textWidth / 2, getHeight() / 2 + textHeight / 2, paint);
    }

    /**
     * No range check is made, so any int is shown as given.
     */
    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        invalidate();
    }
}
