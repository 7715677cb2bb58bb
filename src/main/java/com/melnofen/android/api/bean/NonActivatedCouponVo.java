/*
 * Carries one coupon's two int ids, three String amounts and a long time value through getters and
 * setters. The amounts are Strings, so any arithmetic needs the caller to parse them first. The
 * class is Serializable, so it can be passed whole.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class NonActivatedCouponVo implements Serializable {

    /**
     * Both ids are primitive ints that default to 0, so an unset id reads as 0.
     */
    private int couponId;
    private int couponBatchId;
    private String startAmount;
    private String totalAmount;
    private String bonusAmount;  //奖金金额
    /**
     * Named getTime, so its accessors read getGetTime() and setGetTime().
     */
    private long getTime;


    public int getCouponId() {
        return couponId;
    }

    public int getCouponBatchId() {
        return couponBatchId;
    }

    public String getStartAmount() {
        return startAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getBonusAmount() {
        return bonusAmount;
    }

    public long getGetTime() {
        return getTime;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponBatchId(int couponBatchId) {
        this.couponBatchId = couponBatchId;
    }

    public void setStartAmount(String startAmount) {
        this.startAmount = startAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setBonusAmount(String bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }
}
