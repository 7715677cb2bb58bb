/*
 * Serializable holder with public fields and no methods: ids as Strings, odds as a double, and
 * mulBetSize and producer as ints.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class Pd_DetailsDataForCouponBean implements Serializable {

    public String betradarId;

    public String categoryId;

    public int mulBetSize;

    public int producer;

    public double odds;

    public String sportId;

    public String tournamentId;

}
