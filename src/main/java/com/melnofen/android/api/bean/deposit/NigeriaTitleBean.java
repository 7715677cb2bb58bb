package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

/**
 * Section title row of the Nigeria deposit list. type 1 heads the card channels, 2 the OPay ones.
 */
public class NigeriaTitleBean implements Serializable {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
