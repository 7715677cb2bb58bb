package com.melnofen.android.payment.model;

import java.io.Serializable;

/**
 * Serializable customer record of name, address, contact, user and platform strings, with amount
 * held as text but realPrice as an int.
 */
public class CustomerInfo implements Serializable
{
    public String amount;
    public String city;
    public String state;
    public String postalcode;
    public String lastname;
    public String phone;
    public String email;
    public String street;
    public String country;
    public String userID;
    public int realPrice;
    public String firstname;
    public String platform;
}
