/*
 * Stand-in for the support library's AppCompatActivity, which no registry here serves: the app's
 * screens build on the support-v4 FragmentActivity and use the framework action bar.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Returns the framework ActionBar, not the support library's ActionBar type.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
