/*
 * Binds two boards parsed from JSON to BoardSearchAdapter in a RecyclerView hosted by a bare
 * activity. It checks the second row's texts and its default image, and that tapping the row
 * starts BoardInfoActivity for that board.
 */
package com.ixdelin.mobile.module.forum.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ixdelin.mobile.module.forum.R;
import com.ixdelin.mobile.module.forum.activities.BoardInfoActivity;
import com.ixdelin.mobile.module.forum.models.Board;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoardSearchAdapterTest {

    @Test
    public void rowsShowBoardsAndTapOpensBoardInfo() {
        Activity a = Host.screen(null);
        RecyclerView list = new RecyclerView(a);
        Host.show(a, list);
        list.setAdapter(new BoardSearchAdapter(a, Host.parse("[{id:'b1',title:'T1',brief:'B1',followNum:3,postNum:7},"
                + "{id:'b2',title:'T2',brief:'B2',followNum:40,postNum:12}]", Board.class)));

        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        // The counts line comes from the second board's followNum 40 and postNum 12. Each | comes
        // from Host.texts, one after every shown text view.
        assertEquals("T2|B2|关注 40 · 帖子 12|", Host.texts(row));
        ImageView image = (ImageView) row.findViewById(R.id.search_board_image);
        assertEquals(R.drawable.def_item, shadowOf(image.getDrawable()).getCreatedFromResId());

        row.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(BoardInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("b2", intent.getStringExtra("intent_key_board_id"));
        // Setting up BoardInfoActivity from that intent checks that its extras let the board
        // screen start without throwing.
        Robolectric.buildActivity(BoardInfoActivity.class, intent).setup();
    }
}
