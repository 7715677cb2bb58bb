/*
 * Serializable row of six fields, each with a plain getter and setter and no checks; Strings read
 * null and itemId 0 until set.
 */
package com.melnofen.android.api.bean.withdraw;

import java.io.Serializable;

/**
 * A saved Nigeria withdraw account (Paystack recipient); itemId and isSelect are list state kept on the client.
 */
public class WithdrawChooseYourBankListInfo implements Serializable {

    private String id;
    /**
     * Held as a String, so leading zeros in the number are kept, which an int or long would drop.
     */
    private String accountNumber;
    private String bankCode;
    private String bankName;
    private int itemId;
    /**
     * Accessors are isSelect and setSelect; setting one row does not clear the others, so
     * single-choice lists must reset the rest themselves.
     */
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
