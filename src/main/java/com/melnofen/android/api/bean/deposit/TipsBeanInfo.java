package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

/**
 * A tips entry of the deposit/withdraw messages; the server sends it as a JSON string.
 */
public class TipsBeanInfo implements Serializable {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
