/*
 * Jackpot timing and prize values, all primitive longs defaulting to zero.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class JackpotBean implements Serializable{

    public long initTime;
    public long maxPrize;
    public long startTime;
    public long endTime;
    public long diffEndTime;
}
