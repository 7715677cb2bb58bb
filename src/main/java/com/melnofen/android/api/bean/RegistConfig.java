/*
 * Four public String fields and no methods; each stays null until assigned.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class RegistConfig implements Serializable {


    public String invitation;
    public String ghkyc;
    public String ghkyca;
    public String ghkycb;
}
