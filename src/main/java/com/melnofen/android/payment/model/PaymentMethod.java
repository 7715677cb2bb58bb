package com.melnofen.android.payment.model;

import java.io.Serializable;

/**
 * Serializable payment option with name, type, an int resource and an int default marker.
 */
public class PaymentMethod implements Serializable
{
    public String name;
    public String type;
    public int resource;
    public int isDefault;
}
