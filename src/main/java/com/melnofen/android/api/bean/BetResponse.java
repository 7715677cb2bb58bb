/*
 * Public-field reply for one bet selection; orderId and producer are boxed Integers, so either can
 * be null.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class BetResponse implements Serializable {

    public String marketId;
    public String status;
    public String matchId;
    public String outcomeId;
    public String reason;
    public String sportId;
    public String specifiers;
    public Integer orderId;
    public Integer producer;
}
