/*
 * Helpers shared by the forum adapter tests. screen gives a set-up bare activity, signed in when a
 * user id is stored in the UserManager preferences. show sets the content view and idles the main
 * looper, so the first layout has run. parse turns a JSON array into a list with Gson, and texts
 * flattens a row's visible views into one comparable string.
 */
package com.ixdelin.mobile.module.forum.adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdelin.mobile.module.common.utils.UserManager;

import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Hosts a list as a screen does; reads rows back. */
class Host {

    static Activity screen(String userId) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        if (userId != null) {
            a.getSharedPreferences(UserManager.PREFS, 0).edit().putString(UserManager.KEY_USER_ID, userId).commit();
        }
        return a;
    }

    static void show(Activity a, View list) {
        a.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> ArrayList<T> parse(String json, Class<T> type) {
        // The parameterized ArrayList type tells Gson the element class, which erasure hides from
        // T.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    /** The shown texts of a row, in layout order, '|'-joined; a checkbox as [x] or [ ]. */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // CompoundButton is tested before TextView because it extends TextView. A checkbox gives
        // only its marker, with no | and no label.
        if (v instanceof CompoundButton) {
            return ((CompoundButton) v).isChecked() ? "[x]" : "[ ]";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        // Groups concatenate their children in order: a row holding text views T2 and B2 gives
        // T2|B2|.
        String s = "";
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s += texts(((ViewGroup) v).getChildAt(i));
            }
        }
        return s;
    }
}
