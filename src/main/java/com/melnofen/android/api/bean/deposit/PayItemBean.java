/*
 * Tracks the state of one pay item: an int payStatus, an amount string and a loading flag,
 * alongside three TYPE_ constants with the values 0, 1 and 2.
 */
package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

public class PayItemBean implements Serializable {
    public static final int TYPE_DISABLE_PAY = 0;
    public static final int TYPE_LOGDING = 1;
    public static final int TYPE_ABLE_PAY = 2;

    private int payStatus;
    /**
     * payAmountNum starts as an empty string, so getPayAmountNum() returns non-null unless
     * setPayAmountNum(null) has been called.
     */
    private String payAmountNum="";
    private boolean isLoading;

    public String getPayAmountNum() {
        return payAmountNum;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * This is the only constructor, so there is no no-argument form. Any int is stored unchanged,
     * so 5 stays 5. isLoading is a separate field and is not tied to TYPE_LOGDING.
     */
    public PayItemBean(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setPayAmountNum(String payAmountNum) {
        this.payAmountNum = payAmountNum;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
