/*
 * Holds one activity's detail as plain fields with a getter and setter each. Almost every value,
 * including counts, limits and yes/no flags, is kept as a String, so callers parse or compare text
 * themselves. Pictures, joins and comments are untyped collections, and the creator and ticket are
 * nested objects. setIsExpired writes the same field as setExpired, so either spelling fills it.
 */
package com.elvotor.fuaidai.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情
 */
public final class ActivityDetail {
    private String title;
    private String beginTime;
    private String endTime;
    private String content;
    private String address;
    /**
     * Counts and the limit are text; parse them before any arithmetic, and expect a parse error if
     * a value is missing or not a number.
     */
    private String joinCount;
    private String limit;
    private String commentCount;
    private String distance;
    /**
     * These flags are strings too; the values they hold are not fixed by this class.
     */
    private String official;
    private String joined;
    private String url;
    /**
     * Written by both setExpired and setIsExpired, so the last call of either wins.
     */
    private String expired;
    private String closed;
    /**
     * Raw collections: the element type is not fixed here, so readers must cast each element to
     * whatever was stored.
     */
    private ArrayList pictures;
    private List joins;
    private List comments;
    /**
     * Nested objects stay null until their setters are called.
     */
    private Creator creator;
    private Ticket ticket;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getBeginTime() {
        return beginTime;
    }

    public final void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getJoinCount() {
        return joinCount;
    }

    public final void setJoinCount(String joinCount) {
        this.joinCount = joinCount;
    }

    public final String getLimit() {
        return limit;
    }

    public final void setLimit(String limit) {
        this.limit = limit;
    }

    public final String getCommentCount() {
        return commentCount;
    }

    public final void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public final String getDistance() {
        return distance;
    }

    public final void setDistance(String distance) {
        this.distance = distance;
    }

    public final String getOfficial() {
        return official;
    }

    public final void setOfficial(String official) {
        this.official = official;
    }

    public final String getJoined() {
        return joined;
    }

    public final void setJoined(String joined) {
        this.joined = joined;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getExpired() {
        return expired;
    }

    public final void setExpired(String expired) {
        this.expired = expired;
    }

    public final String getClosed() {
        return closed;
    }

    public final void setClosed(String closed) {
        this.closed = closed;
    }

    /**
     * Returns the stored list object itself, so changes made through it show up in this detail.
     */
    public final ArrayList getPictures() {
        return pictures;
    }

    public final void setPictures(ArrayList pictures) {
        this.pictures = pictures;
    }

    public final List getJoins() {
        return joins;
    }

    public final void setJoins(List joins) {
        this.joins = joins;
    }

    public final List getComments() {
        return comments;
    }

    public final void setComments(List comments) {
        this.comments = comments;
    }

    public final Creator getCreator() {
        return creator;
    }

    public final void setCreator(Creator creator) {
        this.creator = creator;
    }

    public final Ticket getTicket() {
        return ticket;
    }

    public final void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    // The same properties under the other spellings the callers use
    public final void setIsExpired(String expired) { this.expired = expired; }
}
