/*
 * Robolectric tests of TagFilterDialog, shown over a plain activity with an initially empty tag
 * list, the preset name 茶叶 and a listener counting confirms. open points the system property
 * ixdelin.api.url either at a local ApiServer or at a port just released. It then shows the dialog
 * and waits until the side bar reaches the visibility a successful or failed load leaves. Tests
 * then read the shared tags list, which the dialog fills and whose selection it marks.
 */
package com.ixdelin.mobile.module.product.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdelin.mobile.module.product.R;
import com.ixdelin.mobile.module.product.models.ProductTag;
import com.ixdelin.stubs.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TagFilterDialogTest {

    private ApiServer server;
    private ArrayList<ProductTag> tags = new ArrayList<>();
    private int confirmed;
    private TagFilterDialog tagDialog;
    private Dialog dialog;
    private ListView list;

    @After
    public void tearDown() {
        // Clears the URL property so it cannot carry into the next test.
        System.clearProperty("ixdelin.api.url");
        if (server != null) {
            server.stop();
        }
    }

    private View open(boolean serverUp) throws Exception {
        if (serverUp) {
            // Port 0 makes the server bind a free port; url() reports the port actually bound.
            server = ApiServer.start(0);
            System.setProperty("ixdelin.api.url", server.url());
        } else {
            // Binding and then closing a socket on a free local port leaves an address where
            // connections are refused.
            ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
            closed.close();
            System.setProperty("ixdelin.api.url", "http://127.0.0.1:" + closed.getLocalPort());
        }
        tagDialog = new TagFilterDialog(Robolectric.setupActivity(Activity.class), tags, "茶叶",
                new TagFilterDialog.OnTagConfirmListener() {
                    @Override
                    public void onConfirm() {
                        confirmed++;
                    }
                });
        tagDialog.show();
        dialog = ShadowDialog.getLatestDialog();
        list = (ListView) dialog.findViewById(R.id.tag_listview);
        View sideBar = dialog.findViewById(R.id.tag_sideBar);
        // the side bar is hidden until the load succeeds; a failed load hides it again
        int awaited = serverUp ? View.VISIBLE : View.GONE;
        // The side bar starts in the opposite state, so the wait below ends only once the dialog
        // itself sets it.
        sideBar.setVisibility(serverUp ? View.GONE : View.VISIBLE);
        // Waits up to 250 rounds of 20 ms, about 5 s, running the main looper each round so work
        // posted to it gets delivered.
        for (int i = 0; i < 250 && sideBar.getVisibility() != awaited; i++) {
            idle();
            Thread.sleep(20);
        }
        // One more idle runs anything posted along with the visibility change.
        idle();
        assertEquals(awaited, sideBar.getVisibility());
        return sideBar;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String names() {
        String s = "";
        for (ProductTag tag : tags) {
            // Each tag is written as its name, plus * if selected, then a comma; a leading comma
            // means an empty name.
            s += tag.getName() + (tag.isSelected() ? "*" : "") + ",";
        }
        return s;
    }

    @Test
    public void picksTagsLoadedFromServer() throws Exception {
        open(true);
        // empty and non-letter names first, then by pinyin key; the preselected name is marked
        assertEquals(",9折,Apple,book,茶叶*,香蕉,", names());
        // List positions 1 and 5 land on tags 0 and 4, as the marks show. The clicks mark the
        // empty name and clear the preset 茶叶.
        list.performItemClick(null, 1, 0);
        list.performItemClick(null, 5, 0);
        assertEquals("*,9折,Apple,book,茶叶,香蕉,", names());
        // OK calls the listener once and dismisses the dialog.
        dialog.findViewById(R.id.tag_ok).performClick();
        assertEquals(1, confirmed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resetsAndCloses() throws Exception {
        open(true);
        // Reset clears every mark, including the preset one.
        dialog.findViewById(R.id.tag_reset).performClick();
        assertEquals(",9折,Apple,book,茶叶,香蕉,", names());
        dialog.findViewById(R.id.product_toolbar_back).performClick();
        assertFalse(dialog.isShowing());
        tagDialog.show();
        // After Back dismisses, the same dialog is shown again. A touch down on the left side area
        // then dismisses it too, and neither path confirms.
        dialog.findViewById(R.id.tag_leftside).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(dialog.isShowing());
        assertEquals(0, confirmed);
    }

    @Test
    public void sideBarLetterMovesList() throws Exception {
        View sideBar = open(true);
        // X is the 24th letter: 香蕉 (xiangjiao) is the first tag with that key
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() * 23.5f / 26, 0));
        idle();
        TextView letter = (TextView) dialog.findViewById(R.id.tag_dialogtext);
        assertEquals("X", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        // The list's selection moves to the first tag under that letter.
        assertEquals("香蕉", ((ProductTag) list.getSelectedItem()).getName());
    }

    @Test
    public void failedLoadKeepsListAndHidesSideBar() throws Exception {
        // With the server unreachable, tags stay empty and the empty view shows.
        open(false);
        assertTrue(tags.isEmpty());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tag_empty).getVisibility());
    }
}
