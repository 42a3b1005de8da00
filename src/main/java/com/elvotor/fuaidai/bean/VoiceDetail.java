/*
 * Serializable holder for a quote's detail: id, comment count, audio, a count, collected flag,
 * url, title, picture and a list of entries. Every field has a setter, but only id, voice, url,
 * list, title and picture have getters; commentCount, count and collected are read only by
 * toString.
 */
package com.elvotor.fuaidai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 语录详情
 */
public final class VoiceDetail implements Serializable {
    private String id;
    private String commentCount; // 评论数量
    private String voice; // 语录音频
    /**
     * Separate from commentCount; both are stored as text.
     */
    private String count;
    private String collected; // 是否收藏
    private String url;
    private String title;
    private String picture;
    /**
     * A raw List, so its elements come back as Object and a reader must cast them to the entry
     * type it expects.
     */
    private List list;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setList(List list) {
        this.list = list;
    }

    public final String getVoice() {
        return voice;
    }

    public final void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public final String getUrl() {
        return url;
    }

    public final void setVoice(String voice) {
        this.voice = voice;
    }

    public final List getList() {
        return list;
    }

    public final void setCount(String count) {
        this.count = count;
    }

    public final String getTitle() {
        return title;
    }

    public final void setCollected(String collected) {
        this.collected = collected;
    }

    public final String getPicture() {
        return picture;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public final String toString() {
        // The list prints through its own toString, so each element's toString appears inside its
        // brackets.
        return "VoiceDetail [id=" + id + ", commentcount=" + commentCount
                + ", voice=" + voice + ", count=" + count
                + ", collected=" + collected + ", url=" + url + ", title="
                + title + ", picture=" + picture + ", list=" + list + "]";
    }
}
