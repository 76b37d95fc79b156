/*
 * Feeds a list view from the nested reply list of one floor. setExpanded changes how many entries
 * are shown and refreshes the list. Each row shows the replier's display name and the reply text
 * through a format string. A tap on any row calls the listener with the floor's position, not the
 * tapped reply's index, so the listener works at the level of the floor.
 */
package com.ixdelin.mobile.module.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdelin.mobile.module.forum.R;
import com.ixdelin.mobile.module.forum.listener.ReplyActionListener;
import com.ixdelin.mobile.module.forum.models.Reply;

import java.util.List;

/**
 * The nested replies of one floor: two until expanded, all after. Tapping one replies to the floor.
 */
public class ReplyStoreyAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is held by reference, so changes made to it show after notifyDataSetChanged.
     */
    private List<Reply> replies;
    /**
     * The floor's row in the reply list, handed to the listener.
     */
    private int parentPosition;
    private ReplyActionListener replyListener;
    private boolean expanded;

    public ReplyStoreyAdapter(Context context, List<Reply> replies, int position, ReplyActionListener replyListener) {
        this.context = context;
        this.replies = replies;
        this.parentPosition = position;
        this.replyListener = replyListener;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Collapsed: 5 replies give 2 rows, 1 reply gives 1, and an empty list gives none.
        return expanded ? replies.size() : Math.min(replies.size(), 2);
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mforum_item_reply_storey, parent, false);
        }
        Reply reply = replies.get(position);
        TextView contentView = (TextView) convertView.findViewById(R.id.reply_storey_content);
        // The format string receives the display name, which prefers the remark name, and then the
        // reply content.
        contentView.setText(String.format(context.getString(R.string.forum_reply_storey_content),
                reply.getUser().getNickname(), reply.getContent()));
        // A new listener is set on every bind and replaces whatever a recycled row had before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyListener != null) {
                    replyListener.onReplyClick(parentPosition);
                }
            }
        });
        return convertView;
    }
}
