/*
 * Plain holder for an activity's creator: user id, avatar, name and a vip flag, all stored as
 * strings.
 */
package com.elvotor.fuaidai.bean;

/**
 * 活动发起人
 */
public final class Creator {
    /**
     * uid has a setter only, so it cannot be read back through this class.
     */
    private String uid;
    private String avatar;
    private String name;
    /**
     * The vip flag is text; its values are not fixed here.
     */
    private String vip;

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

    public final String getVip() {
        return vip;
    }

    public final void setVip(String vip) {
        this.vip = vip;
    }
}
