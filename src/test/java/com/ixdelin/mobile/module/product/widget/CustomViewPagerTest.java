/*
 * Robolectric test of how CustomViewPager intercepts touches while one of its pages is a
 * ViewPagerFragment whose inner ViewPager has two plain pages. drag sends a down at (250, 50),
 * then a move shifted left and down, and reports whether the outer pager intercepted the move.
 */
package com.ixdelin.mobile.module.product.widget;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ixdelin.mobile.module.product.fragments.ViewPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomViewPagerTest {

    private static boolean drag(CustomViewPager pager, int left, int down) {
        // Both events go only to onInterceptTouchEvent, 10 ms apart; nothing is dispatched to
        // children.
        pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 50, 0));
        return pager.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 250 - left, 50 + down, 0));
    }

    @Test
    public void outerPagerTakesLongLeftDragOnlyWhileInnerOnFirstPage() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final ViewPagerFragment first = new ViewPagerFragment();
        CustomViewPager outer = new CustomViewPager(activity);
        // FragmentPagerAdapter adds its fragments under the pager's id, so the pager needs one.
        outer.setId(View.generateViewId());
        activity.setContentView(outer);
        outer.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? first : new Fragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Idling lets the fragment views be created, so the first fragment's inner pager exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager inner = first.getViewPager();
        inner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        // Distances are multiples of the touch slop, so they clear it at any density.
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // the base pager alone declines a drag this steep and takes a flat one
        assertTrue(drag(outer, slop * 5, slop * 6));
        // Moving the inner pager to page 1 and the outer to scroll 30: a flat left drag of five
        // slops is now declined, and the outer scroll ends at 0.
        inner.setCurrentItem(1);
        outer.scrollTo(30, 0);
        assertFalse(drag(outer, slop * 5, 0));
        assertEquals(0, outer.getScrollX());
    }
}
