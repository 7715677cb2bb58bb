/*
 * Keeps one pay method entry for a list: an id, an itemId, a selection flag, and a name split into
 * a leading part and a trailing part.
 */
package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

public class ChoosePayMethodInfo implements Serializable {

    private int id;
    private int itemId;
    private boolean isSelect;
    /**
     * The m-prefixed fields are read and written as getPayMethodNamePre/End and
     * setPayMethodNamePre/End, without the prefix. Both are null until set, so joining them needs
     * a null check first.
     */
    private String mPayMethodNameEnd;
    private String mPayMethodNamePre;

    public int getId() {
        return id;
    }

    public int getItemId() {
        return itemId;
    }

    public String getPayMethodNameEnd() {
        return mPayMethodNameEnd;
    }

    public String getPayMethodNamePre() {
        return mPayMethodNamePre;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setPayMethodNameEnd(String mPayMethodNameEnd) {
        this.mPayMethodNameEnd = mPayMethodNameEnd;
    }

    public void setPayMethodNamePre(String mPayMethodNamePre) {
        this.mPayMethodNamePre = mPayMethodNamePre;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
