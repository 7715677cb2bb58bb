/*
 * One cash-back item: flow and config ids, amount, unit, target, user id, recharge status.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class LoseCashBackItemEntry implements Serializable {

    public int flowId;
    public int confId;
    public String title;
    public String unit;
    public double amt;
    public String content;
    public int target;
    public int userId;
    public int rechargeStatus;
}
