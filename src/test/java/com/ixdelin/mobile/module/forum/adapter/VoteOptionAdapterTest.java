/*
 * Builds a Post with four options and a limit of two choices, hosts VoteOptionAdapter in a
 * RecyclerView, and checks rows and taps for display modes 1 and 2. The first test covers each
 * vote-visibility value from 1 to 3, with and without a prior vote. The second test taps options
 * and checks the order that getSelectedOptions keeps.
 */
package com.ixdelin.mobile.module.forum.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.forum.R;
import com.ixdelin.mobile.module.forum.models.Option;
import com.ixdelin.mobile.module.forum.models.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class VoteOptionAdapterTest {

    private RecyclerView list;

    /**
     * Each call makes a new screen and list and points the list field at them. The visible and
     * voted values are spliced into the JSON.
     */
    private VoteOptionAdapter host(int displayMode, int visible, boolean voted) {
        Activity a = Host.screen(null);
        list = new RecyclerView(a);
        Host.show(a, list);
        Post post = new Gson().fromJson("{voteVisible:" + visible + ",isVote:" + voted + ",selectNumber:2,options:"
                + "[{content:'A',voteCount:'5'},{content:'B',voteCount:'1'},{content:'C',voteCount:'0'},{content:'D'}]}", Post.class);
        VoteOptionAdapter adapter = new VoteOptionAdapter(a, post, displayMode);
        list.setAdapter(adapter);
        return adapter;
    }

    @Test
    public void visibilityModesShowCountsBarsAndCheckboxes() {
        String[] img = {"5票|[ ]A|", "5票|A|", "[ ]A|", "5票|A|", "[ ]A|", "A|"};
        String[] text = {"A|[ ]", "A|", "A|[ ]", "A|", "A|[ ]", "A|"};
        boolean[] bar = {true, true, false, true, false, false};
        for (int i = 0; i < 6; i++) {
            // i / 2 + 1 gives visibility 1, 1, 2, 2, 3, 3, and i % 2 gives not voted or voted. So
            // i = 3 means visibility 2 after voting: count and bar shown, no checkbox.
            host(2, i / 2 + 1, i % 2 == 1);
            assertEquals("mode " + i, img[i], Host.texts(list.getChildAt(0)));
            host(1, i / 2 + 1, i % 2 == 1);
            assertEquals("mode " + i, text[i], Host.texts(list.getChildAt(0)));
            assertEquals("mode " + i, bar[i], list.getChildAt(0).findViewById(R.id.vote_progress).getVisibility() == View.VISIBLE);
            assertEquals("mode " + i, text[i].replace("A", "D"), Host.texts(list.getChildAt(3)));
        }
    }

    @Test
    public void tapsSelectUpToLimitInTapOrder() {
        for (int mode = 1; mode <= 2; mode++) {
            VoteOptionAdapter adapter = host(mode, 3, false);
            list.getChildAt(2).performClick();
            list.getChildAt(0).performClick();
            assertNull(ShadowToast.getLatestToast());
            list.getChildAt(1).performClick();
            assertEquals("最多选择2项", ShadowToast.getTextOfLatestToast());
            // C then A fill the two places, so tapping B shows the limit toast and leaves B
            // unchecked.
            assertEquals(mode == 1 ? "A|[x]B|[ ]C|[x]D|[ ]" : "[x]A|[ ]B|[x]C|[ ]D|", Host.texts(list));
            assertEquals("CA", names(adapter));

            // Untapping C frees a place, so B is accepted and the order becomes A then B.
            list.getChildAt(2).performClick();
            list.getChildAt(1).performClick();
            assertEquals(mode == 1 ? "A|[x]B|[x]C|[ ]D|[ ]" : "[x]A|[x]B|[ ]C|[ ]D|", Host.texts(list));
            assertEquals("AB", names(adapter));
            // Resetting the toast keeps the null check true in the second mode's run.
            ShadowToast.reset();
        }
    }

    private static String names(VoteOptionAdapter adapter) {
        String s = "";
        for (Option o : adapter.getSelectedOptions()) {
            s += o.getContent();
        }
        return s;
    }
}
