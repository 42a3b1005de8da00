/*
 * Plain holder for one card product: id, the activity it belongs to, count, price and title, all
 * stored as strings.
 */
package com.elvotor.fuaidai.bean;

/**
 * 卡券
 */
public final class CardProduct {
    /**
     * Only a setter exists for the id, so it can be written but not read back here.
     */
    private String id;
    private String activityId;
    /**
     * Count and price are text; parse them before any arithmetic.
     */
    private String count;
    private String price;
    private String title;

    public final void setId(String id) {
        this.id = id;
    }

    public final String getActivityId() {
        return activityId;
    }

    public final void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public final String getCount() {
        return count;
    }

    public final void setCount(String count) {
        this.count = count;
    }

    public final String getPrice() {
        return price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
