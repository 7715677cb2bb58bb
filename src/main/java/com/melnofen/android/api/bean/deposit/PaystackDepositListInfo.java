package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

/**
 * One Nigeria deposit channel: its type (card, bank, ussd, opay ...) and method (h5, app, inline ...).
 */
public class PaystackDepositListInfo implements Serializable {

    private String type;
    private String method;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
