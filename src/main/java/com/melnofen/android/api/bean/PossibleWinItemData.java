/*
 * Serializable key/value pair of two public Strings, both null until assigned.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class PossibleWinItemData implements Serializable {

    public String itemKey;
    public String itemValue;

}
