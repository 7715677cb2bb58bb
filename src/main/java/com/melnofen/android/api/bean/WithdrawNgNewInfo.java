package com.melnofen.android.api.bean;

import java.io.Serializable;

/**
 * Nigeria withdraw check: the account holder's name, whether the user is new to this flow, and
 * the amount and fee the server settles on.
 */
public class WithdrawNgNewInfo implements Serializable {

    private String userName;
    private boolean isNew;
    private double amount;
    private double fee;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }
}
