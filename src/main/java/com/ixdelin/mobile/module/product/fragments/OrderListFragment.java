package com.ixdelin.mobile.module.product.fragments;

import android.content.Intent;

import com.ixdelin.mobile.module.common.base.BaseFragment;

/**
 * The order list screen. Its rows open the order detail through startOrderDetail.
 */
public class OrderListFragment extends BaseFragment {

    /**
     * Starts the detail screen for a result; the request code is the row's position, so the result
     * can be related back to that row.
     */
    public void startOrderDetail(Intent intent, int position) {
        // A negative position would start the detail screen with no result ever coming back.
        startActivityForResult(intent, position);
    }
}
