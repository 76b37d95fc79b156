/*
 * Holds one forum board parsed from the API: id, picture, title, brief, follower count and post
 * count, all read through getters.
 */
package com.ixdelin.mobile.module.forum.models;

public class Board {

    private String id;
    private String pic;
    private String title;
    private String brief;
    private int followNum;
    private int postNum;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getPostNum() {
        return postNum;
    }
}
