/*
 * Pairs one NonActivatedCouponVo with a list of Coupon objects, both public mutable fields.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponTitle implements Serializable {

    public NonActivatedCouponVo nonActivatedCouponVo;
    public ArrayList<Coupon> couponVos;
}
