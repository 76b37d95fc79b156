/*
 * Holds one vote option's text, image and vote count, with the count kept as a string. isSelect is
 * the only field code can change, through setIsSelect, to track the user's pick.
 */
package com.ixdelin.mobile.module.forum.models;

/**
 * One option of a vote post.
 */
public class Option {

    private String content;
    private String img;
    private String voteCount;
    private boolean isSelect;

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getVoteCount() {
        return voteCount;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
