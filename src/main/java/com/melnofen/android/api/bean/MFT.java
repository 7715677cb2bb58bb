/*
 * Id and name strings plus a Boolean follow flag that may be null.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class MFT implements Serializable {

    public String id;
    public String name;
    public Boolean follow;
}
