package com.melnofen.android.api.bean;

import java.io.Serializable;

/**
 * Risk-bet notice pushed to the app, parsed from the push message text.
 */
public class RiskBetEntry implements Serializable {

    private String amount;
    private String tips;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
