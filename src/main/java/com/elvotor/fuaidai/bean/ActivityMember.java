/*
 * Plain holder for one participant: user id, avatar and name as strings, each with a getter and
 * setter.
 */
package com.elvotor.fuaidai.bean;

/**
 * 活动参与者
 */
public final class ActivityMember {
    /**
     * Kept as text, so it is compared as a string, never as a number.
     */
    private String uid;
    private String avatar;
    private String name;

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
