/*
 * A read-only holder filled by JSON parsing. Its time can be shown with DateUtil.formatDate.
 */
package com.ixdelin.mobile.module.forum.models;

/**
 * One like received on a post.
 */
public class MyZan {

    private User user;
    /**
     * Epoch milliseconds.
     */
    private long time;
    private String postTitle;
    private String boardTitle;

    public User getUser() {
        return user;
    }

    public long getTime() {
        return time;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getBoardTitle() {
        return boardTitle;
    }
}
