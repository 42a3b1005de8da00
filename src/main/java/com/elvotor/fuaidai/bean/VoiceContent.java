/*
 * Serializable holder for one voice content entry: picture, comment count, title, id, collected
 * flag and type. Each is a String with a getter and a setter, and a toString prints them for
 * logging.
 */
package com.elvotor.fuaidai.bean;

import java.io.Serializable;

public final class VoiceContent implements Serializable {
    private String picture;
    /**
     * The count is text, so it can be shown directly, but any arithmetic needs it parsed to a
     * number first.
     */
    private String commentCount;
    private String title;
    private String id;
    private String collected; // 是否收藏
    private String type; // 类型

    public final String getPicture() {
        return picture;
    }

    public final void setPicture(String picture) {
        this.picture = picture;
    }

    public final String getCommentCount() {
        return commentCount;
    }

    public final void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getCollected() {
        return collected;
    }

    public final void setCollected(String collected) {
        this.collected = collected;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    @Override
    public final String toString() {
        // Labels are lower case, so commentCount prints as commentcount, and unset fields print as
        // null.
        return "VoiceContent [picture=" + picture + ", commentcount="
                + commentCount + ", title=" + title
                + ", id=" + id + ", collected=" + collected + ", type=" + type
                + "]";
    }
}
