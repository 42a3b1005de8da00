/*
 * Serializable holder for a user's profile: identity, contact details, body and personal data,
 * avatars, social open ids and relation flags, all stored as Strings. Every field has a setter,
 * but only phone, smallAvatar, name, largeAvatar, the three open ids, vip and family have getters;
 * the other fields are read only by toString. Setter parameters use lower-case names such as
 * isfollowed and are copied into the camelCase fields unchanged.
 */
package com.elvotor.fuaidai.bean;

import java.io.Serializable;

/**
 * 个人信息资料
 */
public final class Vcard implements Serializable {
    /**
     * uid can be set here but is read only by toString.
     */
    private String uid;
    /**
     * Held as text, like isMarried, isFriend and vip, so any check on it compares strings rather
     * than booleans.
     */
    private String isFollowed; // 是否关注
    private String birthday;
    /**
     * Kept apart from zodiac; both are free text with separate setters.
     */
    private String constellation; // 星座
    private String phone;
    private String sex;
    /**
     * weight, height and age are Strings, so no unit, range or number parsing is applied here.
     */
    private String weight;
    private String interests; // 兴趣爱好
    private String introduce; // 自我介绍
    private String job; // 职业
    private String isMarried; // 婚否
    private String cid;
    /**
     * smallAvatar and largeAvatar are separate values, each with its own getter; nothing here
     * derives one from the other.
     */
    private String smallAvatar; // 小头像
    private String city; // 城市
    private String isFriend; // 是否为好友
    private String height;
    private String zodiac;
    private String email;
    private String age; // 年龄
    private String name; // 称呼
    private String signature; // 个性签名
    private String largeAvatar;// 大头像
    /**
     * The weibo, qq and weixin open ids are independent of each other, and each stays null if its
     * setter is never called.
     */
    private String weiboOpenId;
    private String qqOpenId;
    private String weixinOpenId;
    private String vip; // 是否vip
    private String family;

    public final void setFamily(String family) {
        this.family = family;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getSmallAvatar() {
        return smallAvatar;
    }

    public final void setIsFollowed(String isfollowed) {
        this.isFollowed = isfollowed;
    }

    public final String getName() {
        return name;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final String getLargeAvatar() {
        return largeAvatar;
    }

    public final void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public final String getWeiboOpenId() {
        return weiboOpenId;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getQqOpenId() {
        return qqOpenId;
    }

    public final void setSex(String sex) {
        this.sex = sex;
    }

    public final String getWeixinOpenId() {
        return weixinOpenId;
    }

    public final void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Returns the raw text; no conversion to a boolean happens here.
     */
    public final String getVip() {
        return vip;
    }

    public final void setInterests(String interests) {
        this.interests = interests;
    }

    public final String getFamily() {
        return family;
    }

    public final void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public final void setJob(String job) {
        this.job = job;
    }

    public final void setIsMarried(String ismarried) {
        this.isMarried = ismarried;
    }

    public final void setCid(String cid) {
        this.cid = cid;
    }

    public final void setSmallAvatar(String smallavatar) {
        this.smallAvatar = smallavatar;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setIsFriend(String isfriend) {
        this.isFriend = isfriend;
    }

    public final void setHeight(String height) {
        this.height = height;
    }

    public final void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setAge(String age) {
        this.age = age;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setLargeAvatar(String largeavatar) {
        this.largeAvatar = largeavatar;
    }

    public final void setWeiboOpenId(String weiboopenid) {
        this.weiboOpenId = weiboopenid;
    }

    public final void setQqOpenId(String qqopenid) {
        this.qqOpenId = qqopenid;
    }

    public final void setWeixinOpenId(String weixinopenid) {
        this.weixinOpenId = weixinopenid;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final void setVip(String vip) {
        this.vip = vip;
    }

    @Override
    public final String toString() {
        // Prints every field under a lower-case label. The picture entry is the literal null
        // rather than a field, and it appears between isfriend and height.
        return "Vcard [uid=" + uid + ", isfollowed=" + isFollowed + ", birthday="
                + birthday + ", constellation=" + constellation + ", phone="
                + phone + ", sex=" + sex + ", weight=" + weight
                + ", interests=" + interests + ", introduce=" + introduce
                + ", job=" + job + ", ismarried=" + isMarried + ", cid=" + cid
                + ", smallavatar=" + smallAvatar + ", city=" + city
                + ", isfriend=" + isFriend + ", picture=" + null + ", height="
                + height + ", zodiac=" + zodiac + ", email=" + email + ", age="
                + age + ", name=" + name + ", signature=" + signature
                + ", largeavatar=" + largeAvatar + ", weiboopenid="
                + weiboOpenId + ", qqopenid=" + qqOpenId
                + ", weixinopenid=" + weixinOpenId + ", vip=" + vip
                + ", family=" + family + "]";
    }
}
