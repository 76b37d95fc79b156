/*
 * onDraw lays out three parts from left to right: a thick reached bar, then the progress text with
 * its suffix, then a thinner grey bar up to the right padding. Each setter stores its value and
 * calls invalidate, so the next draw uses the new value. The default suffix is a percent sign.
 */
package com.ixdelin.mobile.module.forum.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar that draws its progress and, after the reached part, the number with a suffix,
 * for example "12票".
 */
public class NumberProgressBar extends View {

    private int max = 100;
    private int progress;
    private String suffix = "%";
    private Paint reachedPaint;
    private Paint unreachedPaint;
    private Paint textPaint;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedPaint.setColor(Color.rgb(66, 145, 241));
        unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.rgb(66, 145, 241));
        // 12 sp in pixels; both bar heights are derived from this size.
        textPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + suffix;
        float textWidth = textPaint.measureText(text);
        // The text width is taken off first, so at full progress the text ends right at the
        // padding. Example: width 300, no padding and text 40 wide leave 260 px of bar, so
        // progress 30 of max 60 ends the reached part at 130.
        float barWidth = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        // No votes at all leaves the bar empty.
        float reachedEnd = getPaddingLeft() + (max > 0 ? barWidth * progress / max : 0);
        float centerY = getHeight() / 2f;
        // A third of the text size thick; the grey part uses quarter offsets and so is half as
        // thick.
        float barHeight = textPaint.getTextSize() / 3;
        canvas.drawRect(getPaddingLeft(), centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        // Moving the baseline by half of ascent plus descent centres the glyphs on centerY, and
        // the text starts exactly where the reached bar ends.
        canvas.drawText(text, reachedEnd, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = reachedEnd + textWidth;
        // Starts after the text, so neither bar is drawn under it.
        canvas.drawRect(unreachedStart, centerY - barHeight / 4, getWidth() - getPaddingRight(), centerY + barHeight / 4, unreachedPaint);
    }
}
