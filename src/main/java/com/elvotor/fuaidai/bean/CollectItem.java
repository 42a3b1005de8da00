/*
 * Plain holder for one saved item: id, picture, title and url, all stored as strings with a getter
 * and setter each.
 */
package com.elvotor.fuaidai.bean;

/**
 * 收藏
 */
public final class CollectItem {
    /**
     * The id is text, so two entries match only on identical strings.
     */
    private String id;
    private String picture;
    private String title;
    private String url;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getPicture() {
        return picture;
    }

    public final void setPicture(String picture) {
        this.picture = picture;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
