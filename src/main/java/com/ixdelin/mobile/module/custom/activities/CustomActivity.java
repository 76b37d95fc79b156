/*
 * Hosts one CustomFragment for a module page. onCreate copies the module, title, content, bar,
 * identity and extra-data extras from the launching Intent into the fragment's arguments, adds the
 * fragment tagged with the module name, and sets up the toolbar. On recreation it finds the
 * existing fragment by that tag instead of adding a new one. Login status changes are passed on to
 * the fragment.
 */
package com.ixdelin.mobile.module.custom.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixdelin.mobile.module.custom.R;
import com.ixdelin.mobile.module.custom.fragments.CustomFragment;

public class CustomActivity extends BaseActivity {
    private String moduleName;
    private String content;
    private boolean hideBar;
    private String title;
    private boolean needIdentify;
    private String needData;
    private CustomFragment fragment;

    /**
     * Runs from a Runnable posted in onCreate, so it executes after onCreate has returned; the
     * navigation arrow finishes the activity instead of navigating up.
     */
    private void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onLoginStatusChanged(boolean login) {
        super.onLoginStatusChanged(login);
        // fragment stays null when no fragment with the module tag is found after recreation.
        if (fragment != null) {
            fragment.onLoginStatusChanged(login);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcustom_activity_custom);
        Intent intent = getIntent();
        moduleName = intent.getStringExtra("module");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        hideBar = intent.getBooleanExtra("is_hide_bar", false);
        needIdentify = intent.getBooleanExtra("need_identify", false);
        needData = intent.getStringExtra("need_data");
        // Only a fresh start builds the fragment; after recreation the fragment manager has
        // restored the old one, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            fragment = new CustomFragment();
            Bundle bundle = new Bundle();
            bundle.putString("module", moduleName);
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putBoolean("is_hide_bar", hideBar);
            bundle.putBoolean("need_identify", needIdentify);
            bundle.putString("need_data", needData);
            // Tells the fragment to inflate a new view instead of reusing one from its static
            // cache.
            bundle.putBoolean("intent_key_need_is_new", true);
            fragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment, moduleName)
                    .commit();
        } else {
            // Works only because moduleName comes from the same Intent and matches the tag used
            // when the fragment was added.
            fragment = (CustomFragment) getSupportFragmentManager().findFragmentByTag(moduleName);
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                setupToolbar();
            }
        });
    }
}
