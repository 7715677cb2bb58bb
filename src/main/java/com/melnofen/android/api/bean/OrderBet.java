/*
 * Groups a bet's type, total, per-bet stake as a String, selected items, coupon data and a
 * JalveDorCalculator into public fields.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

import jalvedor.JalveDorCalculator;

public class OrderBet implements Serializable {

    public  int betType;
    public float betTotal;
    public String stakePerBet;
    public ArrayList<JalveDorItem> jalveDorItems;
    public Coupon coupon;
    public Pd_DetailsDataForCouponBean mPd_DetailsDataForCouponBean;
    public float couponTotal;
    public JalveDorCalculator country;
    public SportBonus sportBonus ;
}
