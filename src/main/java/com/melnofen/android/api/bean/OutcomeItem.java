/*
 * Pairs a parent Market with a current Market in two public fields.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class OutcomeItem implements Serializable {

    public Market parentMarket;
    public Market currentMarket;
}
