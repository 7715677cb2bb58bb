package com.melnofen.android.payment.model;

/**
 * Holds the signed-in user's token for the payment pages; set again after each login.
 */
public class PaymentManager {
    public static String token;

    public static void setUserInfo(String userToken) {
        token = userToken;
    }
}
