/*
 * Serializable holder for one entry of quote content: a picture, the text and an index, all
 * Strings, with a toString for logging.
 */
package com.elvotor.fuaidai.bean;

import java.io.Serializable;

public final class VoiceDetailList implements Serializable {
    private String picture;
    private String desc; // 语录内容
    /**
     * Held as a String and read here only by toString.
     */
    private String index;

    public final String getPicture() {
        return picture;
    }

    public final void setPicture(String picture) {
        this.picture = picture;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setIndex(String index) {
        this.index = index;
    }

    @Override
    public final String toString() {
        return "VoiceDetailList [picture=" + picture + ", desc=" + desc
                + ", index=" + index + "]";
    }
}
