package com.ixdelin.mobile.module.forum.models;

import java.util.List;

/**
 * One floor of a post, with the follow-up replies made on it.
 */
public class Reply {

    private User user;
    private String content;
    private int storey;
    /**
     * ISO-8601 UTC, e.g. 2016-03-01T08:30:00.000Z.
     */
    private String createdAt;
    /**
     * The id of the post's author.
     */
    private String replyUserId;
    /**
     * Follow-up replies use the same class and are null when absent; ReplyStoreyAdapter shows
     * them.
     */
    private List<Reply> replyStorey;

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public int getStorey() {
        return storey;
    }

    /**
     * Text, not epoch milliseconds; it must be parsed before DateUtil.formatDate can use it.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public List<Reply> getReplyStorey() {
        return replyStorey;
    }
}
