/*
 * Remembers the signed-in user id at creation and compares it with the stored id on each resume.
 * When they differ, it updates its copy and calls onLoginStatusChanged.
 */
package com.ixdelin.mobile.module.custom.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixdelin.mobile.module.common.utils.UserManager;

public class BaseActivity extends AppCompatActivity {

    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = UserManager.getInstance().getUserId(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String current = UserManager.getInstance().getUserId(this);
        if (!TextUtils.equals(userId, current)) {
            userId = current;
            // Any non-empty new id passes true, so switching straight from one user to another is
            // reported as a sign-in.
            onLoginStatusChanged(!TextUtils.isEmpty(current));
        }
    }

    // Called when the user signed in or out while this screen was away.
    protected void onLoginStatusChanged(boolean login) {
    }
}
