/*
 * Draws the 26 letters in equal vertical slots and turns the height of a touch into a slot index.
 * While a finger is down or moving, it shows that letter in the attached text view. It then scans
 * the attached list's adapter from the top and selects the first tag whose name's sort key begins
 * with the letter. Lifting or cancelling hides the text view. Both views must be set through their
 * setters before the first touch reaches the strip.
 */
package com.ixdelin.mobile.module.product.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdelin.mobile.module.common.sort.SortKeyUtil;
import com.ixdelin.mobile.module.product.models.ProductTag;

/**
 * A-Z index strip beside the tag list. Touching a letter shows it in the text view and moves the
 * list to the first tag whose sort key starts with that letter.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private ListView listView;
    private TextView textView;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets height / 26. In a 520 px view a slot is 20 px and the text is 16 px,
        // and C (i = 2) sits with its baseline at 60, the bottom of its slot.
        float letterHeight = (float) getHeight() / LETTERS.length;
        paint.setTextSize(letterHeight * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            canvas.drawText(LETTERS[i], x, letterHeight * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Truncating y / height * 26 picks the slot: y = 130 in a 520 px view gives 6.5, so G. A
        // touch at or below the bottom edge gives 26 or more and fails the range check.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            textView.setVisibility(View.INVISIBLE);
        } else if (index >= 0 && index < LETTERS.length) {
            textView.setText(LETTERS[index]);
            textView.setVisibility(View.VISIBLE);
            // The list may hold header views, so its own adapter positions are used.
            ListAdapter adapter = listView.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof ProductTag && !TextUtils.isEmpty(((ProductTag) item).getName())
                        && SortKeyUtil.getSortKey(((ProductTag) item).getName()).toUpperCase().startsWith(LETTERS[index])) {
                    listView.setSelection(i);
                    break;
                }
            }
        }
        // Always consuming the event keeps the rest of the gesture's move and up events coming to
        // this view.
        return true;
    }
}
