/*
 * Carries a single string, mpesaErrorInfo, through one getter and one setter; it stays null until
 * it is set.
 */
package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

public class MpesaErrorBean implements Serializable {

    private String mpesaErrorInfo;

    public String getMpesaErrorInfo() {
        return mpesaErrorInfo;
    }

    public void setMpesaErrorInfo(String mpesaErrorInfo) {
        this.mpesaErrorInfo = mpesaErrorInfo;
    }
}
