/*
 * Plain holder for a user who joined: uid and name can only be set, so avatar is the one value
 * readable here.
 */
package com.elvotor.fuaidai.bean;

/**
 * 报名用户
 */
public final class JoinUser {
    private String uid;
    private String avatar;
    private String name;

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
