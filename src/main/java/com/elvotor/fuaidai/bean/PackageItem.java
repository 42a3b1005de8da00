/*
 * Plain holder for one top-up package: id, amount and description as strings; id can only be set.
 */
package com.elvotor.fuaidai.bean;

/**
 * 充值套餐
 */
public final class PackageItem {
    private String id;
    /**
     * The amount is text; parse it before any arithmetic.
     */
    private String money;
    private String desc;

    public final void setId(String id) {
        this.id = id;
    }

    public final String getMoney() {
        return money;
    }

    public final void setMoney(String money) {
        this.money = money;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }
}
