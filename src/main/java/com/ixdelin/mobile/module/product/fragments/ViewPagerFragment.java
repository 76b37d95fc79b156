/*
 * Supplies a bare ViewPager, made without a layout file, as this page's whole view, and hands that
 * pager out through getViewPager.
 */
package com.ixdelin.mobile.module.product.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * First page of the product screen: a page holding its own ViewPager.
 */
public class ViewPagerFragment extends Fragment {

    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(getActivity());
        return viewPager;
    }

    /**
     * Null until onCreateView has run; each later onCreateView replaces it with a new pager.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}
