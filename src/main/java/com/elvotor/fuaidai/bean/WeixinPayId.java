/*
 * Serializable holder for the values a WeChat payment request is built from: sign, timestamp,
 * nonce string, partner id, prepay id, package value and app id. Every field has a setter, and
 * every field but appId has a getter; toString prints them all.
 */
package com.elvotor.fuaidai.bean;

import java.io.Serializable;

/**
 * 微信支付的id
 */
public final class WeixinPayId implements Serializable {
    private String sign;
    /**
     * Kept as a String, so no number conversion happens here.
     */
    private String timestamp;
    private String nonceStr;
    private String partnerId;
    private String prepayId;
    /**
     * package is a reserved word in Java, so this value lives in packageWeixin, and toString
     * labels it package_weixin.
     */
    private String packageWeixin;
    private String appId;

    public final String getSign() {
        return sign;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final String getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public final String getNonceStr() {
        return nonceStr;
    }

    public final void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public final String getPartnerId() {
        return partnerId;
    }

    public final void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public final String getPrepayId() {
        return prepayId;
    }

    public final void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public final String getPackageWeixin() {
        return packageWeixin;
    }

    public final void setPackageWeixin(String packageWeixin) {
        this.packageWeixin = packageWeixin;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public final String toString() {
        // Prints each value, including sign, under lower-case labels such as noncestr and
        // prepayid.
        return "WeixinPayId [sign=" + sign + ", timestamp=" + timestamp
                + ", noncestr=" + nonceStr + ", partnerid=" + partnerId
                + ", prepayid=" + prepayId + ", package_weixin="
                + packageWeixin + ", appid=" + appId + "]";
    }
}
