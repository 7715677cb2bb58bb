package com.melnofen.android.payment.model;

import java.io.Serializable;

/**
 * Serializable per-country price record with amount, discount, a hot value and a selection flag.
 */
public class CountryPrice implements Serializable
{
    public String country;
    public double amount;
    public double discount;
    public int hot;
    public boolean isSelected;
}
