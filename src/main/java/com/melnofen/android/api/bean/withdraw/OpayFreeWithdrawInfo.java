/*
 * Serializable pair of doubles, amount and fee, with plain accessors; both read 0.0 until set and
 * nothing here relates one to the other.
 */
package com.melnofen.android.api.bean.withdraw;

import java.io.Serializable;

/**
 * Amount available for a withdrawal and its fee.
 */
public class OpayFreeWithdrawInfo implements Serializable {

    private double amount;
    private double fee;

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
