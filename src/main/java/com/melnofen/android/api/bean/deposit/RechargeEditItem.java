/*
 * Holds the editable state of one amount entry: amount, discount and doAmount strings, plus done,
 * selected and error flags, each set on its own with no checks.
 */
package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

public class RechargeEditItem implements Serializable {
    /**
     * amountNum and discountAmount start as empty strings, while doAmount starts as null. Until
     * its setter runs, doAmount is the only one of the three that needs a null check.
     */
    private String amountNum="";
    private String doAmount;
    private boolean isDone;
    private boolean isSelect;
    private boolean isError;
    private String discountAmount="";

    public String getAmountNum() {
        return amountNum;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getDoAmount() {
        return doAmount;
    }

    public boolean isDone() {
        return isDone;
    }

    public boolean isError() {
        return isError;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAmountNum(String amountNum) {
        this.amountNum = amountNum;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDoAmount(String doAmount) {
        this.doAmount = doAmount;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
