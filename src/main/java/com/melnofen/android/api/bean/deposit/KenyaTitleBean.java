package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

/**
 * Section title row of the Kenya deposit list; type picks which title the adapter shows (1 or 2).
 */
public class KenyaTitleBean implements Serializable {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
