package com.melnofen.android.api.bean;

import java.io.Serializable;

/**
 * Points activity attached to a match or bet; rate 0.3 means 30 points per 100 staked.
 */
public class PointsRateInfo implements Serializable {

    private double rate;

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
