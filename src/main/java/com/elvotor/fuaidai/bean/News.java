/*
 * Serializable holder for one news item, made of plain String fields with getters and setters and
 * a toString for logging. Flags such as collected and praised and the comment count are kept as
 * text, so nothing here parses or checks them. Because it is Serializable, an instance can be put
 * into an Intent extra or a Bundle.
 */
package com.elvotor.fuaidai.bean;

import java.io.Serializable;

/**
 * 资讯
 */
public final class News implements Serializable {
    private String id;
    private String title;
    private String secondTitle;
    private String collected; // 是否收藏
    private String commentCount; // 评论数量
    private String picture;
    private String type;
    private String url;
    /**
     * Written through setPraised and read here only by toString.
     */
    private String praised; // 是否点赞
    private String functionId; // 功能编号

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSecondTitle() {
        return secondTitle;
    }

    public final void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public final String getCollected() {
        return collected;
    }

    public final void setCollected(String collected) {
        this.collected = collected;
    }

    public final String getCommentCount() {
        return commentCount;
    }

    public final void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public final String getPicture() {
        return picture;
    }

    public final void setPicture(String picture) {
        this.picture = picture;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getFunctionId() {
        return functionId;
    }

    public final void setPraised(String praised) {
        this.praised = praised;
    }

    public final void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    @Override
    public final String toString() {
        // Labels are all lower case, so secondTitle prints as secondtitle and functionId as
        // functionid, and unset fields print as the text null.
        return "News [id=" + id + ", title=" + title + ", secondtitle="
                + secondTitle + ", collected=" + collected + ", commentcount="
                + commentCount + ", picture=" + picture + ", type=" + type
                + ", url=" + url + ", praised=" + praised + ", functionid="
                + functionId + "]";
    }
}
