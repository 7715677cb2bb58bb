/*
 * Serializable holder of five withdraw-tax values with plain getter and setter pairs; the class
 * computes nothing, so any relation between tax, stake and net amount comes from whoever fills it.
 */
package com.melnofen.android.api.bean.withdraw;

import java.io.Serializable;

/**
 * Tax breakdown of a Ghana (Hubtel) withdrawal.
 */
public class HubtelWithdrawTaxInfo implements Serializable {

    /**
     * Money values are doubles and read 0.0 until set; binary rounding means they are not safe to
     * compare for exact equality.
     */
    private double withdrawTax;
    private double deductibleStake;
    private double netWithdrawAmount;
    private boolean hasPendingOrder;
    /**
     * Spelled with a lower-case r, so its accessors are getTaxrate and setTaxrate.
     */
    private double taxrate;

    public double getWithdrawTax() {
        return withdrawTax;
    }

    public void setWithdrawTax(double withdrawTax) {
        this.withdrawTax = withdrawTax;
    }

    public double getDeductibleStake() {
        return deductibleStake;
    }

    public void setDeductibleStake(double deductibleStake) {
        this.deductibleStake = deductibleStake;
    }

    public double getNetWithdrawAmount() {
        return netWithdrawAmount;
    }

    public void setNetWithdrawAmount(double netWithdrawAmount) {
        this.netWithdrawAmount = netWithdrawAmount;
    }

    public boolean isHasPendingOrder() {
        return hasPendingOrder;
    }

    public void setHasPendingOrder(boolean hasPendingOrder) {
        this.hasPendingOrder = hasPendingOrder;
    }

    public double getTaxrate() {
        return taxrate;
    }

    public void setTaxrate(double taxrate) {
        this.taxrate = taxrate;
    }
}
