/*
 * Hosts ReplyAdapter in a ListView with two replies: storey 1 by the signed-in user me, with five
 * nested replies, and storey 2 by u2. The first test checks the row texts and that the nested list
 * first shows two entries plus a link for the rest, then expands on tap. It also checks that
 * clicks reach ReplyActionListener as r or m plus the row position. The second test checks that a
 * recycled row drops its nested parts.
 */
package com.ixdelin.mobile.module.forum.adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ixdelin.mobile.module.forum.R;
import com.ixdelin.mobile.module.forum.listener.ReplyActionListener;
import com.ixdelin.mobile.module.forum.models.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReplyAdapterTest {

    private final StringBuilder calls = new StringBuilder();
    private ListView list;

    private ReplyAdapter host() {
        String nested = "";
        // Builds five nested entries, each starting with a comma, such as
        // ,{user:{nickname:'n1'},content:'c1'}; substring(1) then drops the leading comma.
        for (int i = 1; i <= 5; i++) {
            nested += ",{user:{nickname:'n" + i + "'},content:'c" + i + "'}";
        }
        Activity a = Host.screen("me");
        list = new ListView(a);
        ReplyAdapter adapter = new ReplyAdapter(a, Host.parse("[{user:{id:'me',nickname:'Me'},content:'C0',storey:1,"
                + "createdAt:'2016-03-01T08:30:00.000Z',replyUserId:'me',replyStorey:[" + nested.substring(1) + "]},"
                + "{user:{id:'u2',nickname:'N2'},content:'C1',storey:2,createdAt:'2016-03-01T08:30:00.000Z',replyUserId:'me'}]",
                Reply.class), new ReplyActionListener() {
            @Override
            public void onReplyClick(int position) {
                calls.append("r").append(position);
            }

            @Override
            public void onMoreClick(int position) {
                calls.append("m").append(position);
            }
        });
        list.setAdapter(adapter);
        Host.show(a, list);
        return adapter;
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void rowsShowRepliesAndNestedRepliesExpand() {
        host();
        // The createdAt string and 1456821000000 ms must format to the same text in the default
        // time zone.
        String date = String.format("%tF %<tR", new Date(1456821000000L));
        View own = list.getChildAt(0);
        View other = list.getChildAt(1);
        String head = "Me|楼主|回复|更多|1楼 " + date + "|C0|n1：c1|n2：c2|";
        // The link's count of 3 is the five nested replies minus the two shown.
        assertEquals(head + "更多3条回复|", Host.texts(own));
        assertEquals("N2|回复|2楼 " + date + "|C1|", Host.texts(other));

        own.findViewById(R.id.show_more_forward).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(head + "n3：c3|n4：c4|n5：c5|", Host.texts(own));

        ((ListView) own.findViewById(R.id.reply_list_view)).getChildAt(4).performClick();
        other.findViewById(R.id.reply_btn).performClick();
        own.findViewById(R.id.more_options).performClick();
        assertEquals("r0r1m0", calls.toString());
    }

    @Test
    public void recycledRowDropsNestedRepliesAndMoreLink() {
        ReplyAdapter adapter = host();
        // Row 0's view is passed as the recycled view for position 1, which has no nested replies.
        View row = adapter.getView(1, list.getChildAt(0), list);
        assertEquals(View.GONE, shown(row, R.id.show_more_forward));
        assertEquals(View.INVISIBLE, shown(row, R.id.reply_list_view));
    }
}
