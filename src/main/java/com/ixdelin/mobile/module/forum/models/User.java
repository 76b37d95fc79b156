package com.ixdelin.mobile.module.forum.models;

import android.text.TextUtils;

/**
 * The forum user behind a like or a reply.
 */
public class User {

    private String id;
    private String icon;
    private String nickname;
    private String remarkname;
    private String background;
    private String signature;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The name to show: the remark name when one is set, else the nickname.
     */
    public String getNickname() {
        // An empty remark name counts as none, so "" falls back to the nickname.
        if (!TextUtils.isEmpty(remarkname)) {
            return remarkname;
        }
        return nickname;
    }

    /**
     * The nickname alone, ignoring any remark name.
     */
    public String getTrueNickName() {
        return nickname;
    }

    public String getRemarkname() {
        return remarkname;
    }

    public String getBackground() {
        return background;
    }

    public String getSignature() {
        return signature;
    }
}
