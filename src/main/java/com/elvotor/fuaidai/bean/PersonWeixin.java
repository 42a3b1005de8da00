/*
 * Serializable holder for a user's WeChat open id, nickname and head image URL, with getters,
 * setters and a toString.
 */
package com.elvotor.fuaidai.bean;

import java.io.Serializable;

/**
 * 个人用户微信信息
 */
public final class PersonWeixin implements Serializable{
    private String openId;
    private String nickname;
    private String headImgUrl;

    public final String getOpenId() {
        return openId;
    }

    public final void setOpenId(String openId) {
        this.openId = openId;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getHeadImgUrl() {
        return headImgUrl;
    }

    public final void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    @Override
    public final String toString() {
        // Only openid, nickname and headimgurl come from fields. sex prints as 0, and language,
        // city, province, country and unionid print as null every time.
        return "PersonWeixin [openid=" + openId + ", nickname=" + nickname
                + ", sex=" + 0 + ", language=" + null + ", city=" + null
                + ", province=" + null + ", country=" + null + ", headimgurl="
                + headImgUrl + ", unionid=" + null + "]";
    }
}
