package com.melnofen.android.api.bean;

import java.io.Serializable;

public class BenefitCouponEntry implements Serializable {
	
	/**
	 * -1:Coupon had been used
	 * 0:Invalid coupon
	 * 1:Use coupon successfully
	 */
	public int type;
	
	/**
	 * Coupon ID
	 */
	public int couponId;
	
	/**
	 * Coupon amount
	 */
	public int amount;
	
	/**
	 * User ID
	 */
	public int userId;
	
	/**
	 * date is a long with no unit stated. amount above is a whole int.
	 */
	public long date;
	
	public String url;

}
