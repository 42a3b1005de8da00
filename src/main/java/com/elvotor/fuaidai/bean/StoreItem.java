/*
 * Plain holder for one shop product: id, picture, price, sales count and title, all stored as
 * strings with a getter and setter each.
 */
package com.elvotor.fuaidai.bean;

/**
 * 商城商品
 */
public final class StoreItem {
    private String id;
    private String picture;
    /**
     * Price and sale count are text, so parse them before sorting or adding.
     */
    private String price;
    private String saleCount;
    private String title;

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

    public final String getPrice() {
        return price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getSaleCount() {
        return saleCount;
    }

    public final void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
