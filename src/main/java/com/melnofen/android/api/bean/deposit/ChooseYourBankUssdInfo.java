/*
 * Holds one bank choice: a type string, a bank code and a bank name, plus itemId and isSelect for
 * list position and selection, all set and read through plain accessors.
 */
package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

public class ChooseYourBankUssdInfo implements Serializable {

    private String type;
    private String bankCode;
    private String bankName;
    private int itemId;
    /**
     * Each instance has its own selection flag, which starts as false. Keeping a single selected
     * entry across a list is the job of the code that holds the list.
     */
    private boolean isSelect;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public int getItemId() {
        return itemId;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(String type) {
        this.type = type;
    }
}
