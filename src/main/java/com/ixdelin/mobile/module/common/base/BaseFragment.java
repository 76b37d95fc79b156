package com.ixdelin.mobile.module.common.base;

import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    // Called by the host screen when the user signs in or out.
    public void onLoginStatusChanged(boolean login) {
    }

    /**
     * Returns the host activity, so this is null before the fragment is attached and after it is
     * detached.
     */
    public Context getContext() {
        return getActivity();
    }
}
