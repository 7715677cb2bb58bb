/*
 * Mutable, serializable state for one list row kept in four fields with plain accessors; nothing
 * ties type to isDone or to the two amount strings, so code that changes one must update the
 * others itself.
 */
package com.melnofen.android.api.bean.withdraw;

import java.io.Serializable;

/**
 * The custom-amount row of the withdraw list. type 0 idle, 1 editing, 2 entered.
 */
public class WithdrawAmountBean implements Serializable {

    private int type;
    /**
     * Amounts are Strings, so a null or empty value must be handled wherever they are parsed into
     * numbers.
     */
    private String inputAmountNum;
    private String doAmount;
    private boolean isDone;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInputAmountNum() {
        return inputAmountNum;
    }

    public void setInputAmountNum(String inputAmountNum) {
        this.inputAmountNum = inputAmountNum;
    }

    public String getDoAmount() {
        return doAmount;
    }

    public void setDoAmount(String doAmount) {
        this.doAmount = doAmount;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean isDone) {
        this.isDone = isDone;
    }
}
