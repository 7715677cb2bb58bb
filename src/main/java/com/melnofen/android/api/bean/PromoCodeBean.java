/*
 * Serializable holder of four public Strings, each null until assigned.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class PromoCodeBean implements Serializable {

    public String icon;

    public String num;

    public String type;

    public String name;

}
