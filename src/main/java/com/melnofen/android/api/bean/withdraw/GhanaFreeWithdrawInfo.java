package com.melnofen.android.api.bean.withdraw;

import java.io.Serializable;

/**
 * Free withdraw quota of a Ghana user: the free amount and how many free withdrawals remain.
 */
public class GhanaFreeWithdrawInfo implements Serializable {

    private double freeAmount;
    private int remainNum;

    public double getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(double freeAmount) {
        this.freeAmount = freeAmount;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }
}
