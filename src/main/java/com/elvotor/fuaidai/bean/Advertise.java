/*
 * Plain holder for one advertisement: id, picture, type, url, a collected flag and a function id,
 * all stored as strings.
 */
package com.elvotor.fuaidai.bean;

/**
 * 广告
 */
public final class Advertise {
    private String id;
    private String picture;
    private String type;
    private String url;
    /**
     * A flag kept as text; the values it takes are not fixed by this class.
     */
    private String collected;
    /**
     * Has a setter but no getter, so it can be filled but not read through this class.
     */
    private String functionId;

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

    public final String getCollected() {
        return collected;
    }

    public final void setCollected(String collected) {
        this.collected = collected;
    }

    public final void setFunctionId(String functionId) {
        this.functionId = functionId;
    }
}
