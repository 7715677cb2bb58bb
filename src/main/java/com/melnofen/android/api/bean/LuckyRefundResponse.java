/*
 * Public fields: phone, cts, image, country, reward text and an integer interval.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class LuckyRefundResponse implements Serializable {

    public String phone;
    public String cts;
    public String image;
    public String country;
    public String reward;
    public int interval;
}
