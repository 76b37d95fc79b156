package com.ixdelin.mobile.module.forum.listener;

/**
 * Actions on a reply row, by the row's position.
 */
public interface ReplyActionListener {

    /**
     * position is the floor's row in the reply list, as ReplyStoreyAdapter passes it.
     */
    void onReplyClick(int position);

    void onMoreClick(int position);
}
