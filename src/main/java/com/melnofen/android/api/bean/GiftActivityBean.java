/*
 * Gift activity payload with a status, a bonus ratio and a list of money ranges, converted to and
 * from JSON with Gson.
 */
package com.melnofen.android.api.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftActivityBean implements Serializable {

    public int status;
    public double bonusRatio;
    public ArrayList<RangeItem> awardCouponVOs;

    /**
     * Any exception during parsing, such as malformed JSON, yields null instead, so callers must
     * null-check the result.
     */
    public static GiftActivityBean parseJsonString(String jsonString) {
        try {
            return new Gson().fromJson(jsonString, GiftActivityBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * Inner class, not static, so creating one in code needs an enclosing GiftActivityBean
     * instance.
     */
    public class RangeItem implements Serializable {
        public int moneyMin;
        public int moneyMax;
        public double giftMoney;
    }
}
