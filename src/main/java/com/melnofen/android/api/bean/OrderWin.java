/*
 * Public holder of an order id, a bet type and four double amounts.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class OrderWin implements Serializable {

    public int orderId;
    public int betType;
    public double amount;
    public double baseAmount;
    public double rewardAmount;
    public double winAmount;

}
