/*
 * Outer pager that decides whether to take a horizontal drag based on the gesture and on the inner
 * pager held by its first page. Each intercept check records where the finger went down and
 * fetches the inner pager once from the first adapter item. While on page 0, it claims a leftward
 * drag of more than four touch slops if the inner pager is on item 0. It gives the gesture up and
 * resets its scroll if the inner pager is on item 1.
 */
package com.ixdelin.mobile.module.product.widget;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ixdelin.mobile.module.common.utils.DebugLogger;
import com.ixdelin.mobile.module.product.fragments.ViewPagerFragment;

/**
 * 自定义ViewPager
 * 根据滑动手势和第一页中ViewPager的位置决定是否拦截滑动事件
 */

public class CustomViewPager extends ViewPager {

    private int touchSlop;// 滑动有效距离值
    private float touchDownX;
    private ViewPager pagerOther;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {


        // The base class runs first so its own drag tracking stays current even when its answer is
        // overridden below.
        boolean isIntercept = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN updates the start point; later move events measure their
                // distance from it.
                touchDownX = ev.getX();
                break;
        }
        if (pagerOther == null) {
            // Requires the adapter to be a FragmentPagerAdapter whose item 0 is a
            // ViewPagerFragment, otherwise the casts throw; the result is cached once found.
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) getAdapter();
            if (adapter != null) {
                //retrieve the view pager of the first page
                pagerOther = ((ViewPagerFragment) adapter.getItem(0)).getViewPager();
            }
        }

        if (getCurrentItem() == 0 && null != pagerOther) {
            if ((touchDownX - ev.getX() > touchSlop * 4) && pagerOther.getCurrentItem() == 0) {
                isIntercept = true;
            }
            if (pagerOther.getCurrentItem() == 1) {
                isIntercept = false;
                // Snaps this pager back to its resting offset so a partial drag does not stay
                // visible.
                scrollTo(0, 0);
            }
        }

        DebugLogger.debug("onInterceptTouchEvent parent : " + isIntercept);
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

}
