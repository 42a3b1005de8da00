/*
 * Serializable holder for a coupon's id and name; id can be set but is read only by toString,
 * which prints both.
 */
package com.elvotor.fuaidai.bean;

import java.io.Serializable;

/**
 * 优惠券
 */
public final class Ticket implements Serializable {
    private String id;
    private String name;

    public final String getName() {
        return name;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return "Ticket [id=" + id + ", name=" + name + "]";
    }
}
