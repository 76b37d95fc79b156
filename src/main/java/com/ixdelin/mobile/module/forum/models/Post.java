package com.ixdelin.mobile.module.forum.models;

import java.util.List;

/**
 * A vote post, as far as its options are shown.
 */
public class Post {

    /**
     * Null when the answer has no options.
     */
    private List<Option> options;
    /**
     * 1: everyone sees the counts, 2: only voters see them, 3: nobody sees them.
     */
    private int voteVisible;
    /**
     * Whether the current user has voted.
     */
    private boolean isVote;
    /**
     * How many options one vote may pick.
     */
    private int selectNumber;

    public List<Option> getOptions() {
        return options;
    }

    /**
     * With 2, show the counts only when isVote is true.
     */
    public int getVoteVisible() {
        return voteVisible;
    }

    public boolean isVote() {
        return isVote;
    }

    /**
     * The limit on how many options may be selected at once.
     */
    public int getSelectNumber() {
        return selectNumber;
    }
}
