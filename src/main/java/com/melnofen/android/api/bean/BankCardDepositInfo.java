/*
 * Serializable public-field holder for a bank-card deposit request: amount, payer name, contact
 * and postal address strings, button text, and two integer codes.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class BankCardDepositInfo implements Serializable{
	public String amount;
	public String userID;
	public String firstname;
	public String lastname;
	public String phone;
	public String street;
	public String city;
	public String state;
	public String country;
	public String postalcode;
	public String email;
	public String btnText;
	public int realPrice;
	public int platform;
}
