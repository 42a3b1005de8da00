/*
 * Plain holder for one line of a balance history: the balance, time, description and amount, all
 * stored as strings.
 */
package com.elvotor.fuaidai.bean;

/**
 * 余额明细
 */
public final class BalanceRecord {
    /**
     * Money values are text, so parse them before adding or comparing amounts.
     */
    private String balance;
    private String datetime;
    private String desc;
    private String money;

    public final String getBalance() {
        return balance;
    }

    public final void setBalance(String balance) {
        this.balance = balance;
    }

    public final String getDatetime() {
        return datetime;
    }

    public final void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final String getMoney() {
        return money;
    }

    public final void setMoney(String money) {
        this.money = money;
    }
}
