/*
 * Holds one list entry for a co-created activity as plain String fields. Several fields can only
 * be written, and a second set of accessors reaches the same fields under lower-case or other
 * names: setJoincount and setJoinCount both write joinCount, while getActivityId, getTime and
 * getImageUrl read id, beginTime and logo. Whichever setter runs last decides a field's value.
 */
package com.elvotor.fuaidai.bean;

/**
 * 共创活动列表项
 */
public final class CocreateActivityItem {
    private String id;
    private String title;
    private String logo;
    private String address;
    private String distance;
    private String beginTime;
    /**
     * Written by setJoinCount and setJoincount but read only through getJoincount.
     */
    private String joinCount;
    private String limit;
    /**
     * The fields from phone down to isMine have setters only, so this class offers no way to read
     * them back.
     */
    private String phone;
    private String praised;
    private String type;
    private String isExpired;
    private String commentCount;
    private String praiseCount;
    private String dateTime;
    private String isMine;
    private String collected;
    private String commented;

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

    public final String getLogo() {
        return logo;
    }

    public final void setLogo(String logo) {
        this.logo = logo;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getDistance() {
        return distance;
    }

    public final void setDistance(String distance) {
        this.distance = distance;
    }

    public final String getBeginTime() {
        return beginTime;
    }

    public final void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Either spelling of this setter writes the same field, so the last call of the two wins.
     */
    public final void setJoinCount(String joinCount) {
        this.joinCount = joinCount;
    }

    public final String getLimit() {
        return limit;
    }

    public final void setLimit(String limit) {
        this.limit = limit;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setPraised(String praised) {
        this.praised = praised;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public final void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public final void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public final void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public final void setIsMine(String isMine) {
        this.isMine = isMine;
    }

    public final String getCollected() {
        return collected;
    }

    public final void setCollected(String collected) {
        this.collected = collected;
    }

    public final String getCommented() {
        return commented;
    }

    public final void setCommented(String commented) {
        this.commented = commented;
    }

    // The same properties under the other spellings the callers use
    public final String getJoincount() { return joinCount; }
    /**
     * Same field as setJoinCount, reached under its lower-case name.
     */
    public final void setJoincount(String joinCount) { this.joinCount = joinCount; }
    /**
     * These lower-case setters write the same camel-case fields as the setters above, so either
     * name fills the item.
     */
    public final void setBegintime(String beginTime) { this.beginTime = beginTime; }
    public final void setCommentcount(String commentCount) { this.commentCount = commentCount; }
    public final void setPraisecount(String praiseCount) { this.praiseCount = praiseCount; }
    public final void setDatetime(String dateTime) { this.dateTime = dateTime; }
    public final void setIsmine(String isMine) { this.isMine = isMine; }
    /**
     * Reads id, the same value getId returns.
     */
    public final String getActivityId() { return id; }
    /**
     * Returns beginTime, the same value getBeginTime returns.
     */
    public final String getTime() { return beginTime; }
    /**
     * Returns logo, the same value getLogo returns.
     */
    public final String getImageUrl() { return logo; }
}
