/*
 * Carries a user's profile and account values as public fields with no methods, so any code may
 * read or overwrite them directly. Most fields start at the type defaults; three are given
 * explicit starting values.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements Serializable {
    public String username;
    public String email;
    public String facebookId;
    public int gender;
    public String secret;
    public String secretKey;
    public String idNumber;
    public String gv1;
    public int gvt1;
    public String kycPass;
    public int kycPassV1=0;
    public String randcode;
    public String channel;
    public String firstName;
    public String lastName;
    public String birthday;
    public String token;
    public String cts;
    public boolean deposited;
    public int userId;
    public String country;
    public float couponTotalAmount;
    public int kycRequired;
    public String bvn;
    public boolean bvnVerified;
    public String ninExpire;
    public boolean ninPassed;
    /**
     * money and balance are Strings, so any arithmetic needs parsing, while couponTotalAmount is a
     * float.
     */
    public String money;
    public String balance;
    public String sex;
    public String nickname;
    public String isBet;
    public String isCharge;
    public boolean controlGroup;
    public boolean containsDiscount;
    public String firstDepositBonus;
    public boolean joinedFirstDepositActivity;
    public boolean existBets;
    public boolean automaticPredict;
    public boolean googleOpen;
    public boolean booleanRecommend;
    /**
     * Starts at -1 rather than the int default 0, so a fresh instance reads -1 here.
     */
    public int lotteryChance=-1;

    /**
     * Starts as an empty ArrayList, so a new instance can be added to without a null check. Being
     * public, the field can still be replaced with null.
     */
    public ArrayList<String>eventIds=new ArrayList<>();

}
