/*
 * Plain holder for one comment: user id, name, avatar, content and time, all stored as strings
 * with a getter and setter each.
 */
package com.elvotor.fuaidai.bean;

/**
 * 评论
 */
public final class CommentItem {
    private String uid;
    private String name;
    private String avatar;
    private String content;
    /**
     * The time is kept as text exactly as it was set, so it is shown or compared as a string,
     * never as a date.
     */
    private String datetime;

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getDatetime() {
        return datetime;
    }

    public final void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
