package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

/**
 * The payment type preselected for this user.
 */
public class DefaultWithdrawTypeInfo implements Serializable {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
