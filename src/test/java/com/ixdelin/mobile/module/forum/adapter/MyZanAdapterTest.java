/*
 * Hosts MyZanAdapter in a ListView over two parsed likes and checks what each row shows and what
 * tapping a user does. The first like is from another user, and the row shows that user's remark
 * name instead of the nickname. The second like is from the signed-in user me. A tap opens the IM
 * profile only when signed in and only for another user. It shows the no-IM message instead when
 * the adapter's context answers integer lookups differently.
 */
package com.ixdelin.mobile.module.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;

import com.ixdelin.mobile.module.forum.R;
import com.ixdelin.mobile.module.forum.models.MyZan;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyZanAdapterTest {

    private static final ArrayList<MyZan> ZANS = Host.parse("[{user:{id:'u1',nickname:'Nick',remarkname:'Rem',signature:'S'},"
            + "time:1456821000000,postTitle:'P1',boardTitle:'B1'},{user:{id:'me',nickname:'Me'},time:0,postTitle:'P2',boardTitle:'B2'}]", MyZan.class);

    /**
     * The adapter's context is passed apart from the hosting activity. That lets a test give the
     * adapter a wrapped context while the list stays in a real screen.
     */
    private ListView host(Activity a, Context context) {
        ListView list = new ListView(a);
        list.setAdapter(new MyZanAdapter(context, ZANS));
        Host.show(a, list);
        return list;
    }

    @Test
    public void rowsShowLikesAndTapOpensImProfile() throws Exception {
        Activity a = Host.screen("me");
        ListView list = host(a, a);
        View row = list.getChildAt(0);
        // The expected time is formatted with the same pattern in the default time zone, not
        // written as a fixed string.
        assertEquals("Rem|" + String.format("%tF %<tR", new Date(1456821000000L)) + "|赞了你的帖子|帖子：P1|B1|", Host.texts(row));
        assertTrue(Host.texts(list.getChildAt(1)).startsWith("Me|"));

        row.findViewById(R.id.my_message_user_name).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("ixdelin.action.goto", intent.getAction());
        assertEquals("ixdelinapp://module.im.userinfo", intent.getDataString());
        // The member_gson extra is JSON with the keys nickName and remarkName, while the input
        // used nickname and remarkname.
        JSONObject user = new JSONObject(intent.getStringExtra("member_gson"));
        assertEquals("u1|Nick|Rem|S", user.getString("id") + "|" + user.getString("nickName") + "|"
                + user.getString("remarkName") + "|" + user.getString("signature"));

        // Row 1 is the signed-in user's own like, so tapping its icon starts nothing.
        list.getChildAt(1).findViewById(R.id.my_message_user_icon).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void tapDoesNothingSignedOutAndShowsMessageWithoutIm() {
        Activity a = Host.screen(null);
        host(a, a).getChildAt(0).findViewById(R.id.my_message_user_icon).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        Activity b = Host.screen("me");
        final Resources r = b.getResources();
        // The wrapper's resources answer 1001 for every integer lookup. With it, a signed-in tap
        // starts nothing and shows the no-IM message.
        Context noIm = new ContextWrapper(b) {
            @Override
            public Resources getResources() {
                return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                    @Override
                    public int getInteger(int id) {
                        return 1001;
                    }
                };
            }
        };
        host(b, noIm).getChildAt(0).findViewById(R.id.my_message_user_icon).performClick();
        assertNull(shadowOf(b).getNextStartedActivity());
        assertEquals(b.getString(R.string.fragment_circle_no_im_module), ShadowToast.getTextOfLatestToast());
    }
}
