/*
 * Serializable holder for a coupon amount kept as text, a nullable Boolean result and a nullable
 * Long time, each reached through plain getters and setters.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class FreeBetShareData implements Serializable {
    private String couponAmount;
    private Boolean result;
    /**
     * Boxed Long, so getTime() returns null when no value was set, and unboxing that into a long
     * throws NullPointerException.
     */
    private Long time;

    public String getCouponAmount() {
        return couponAmount;
    }

    public Boolean getResult() {
        return result;
    }

    public Long getTime() {
        return time;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
