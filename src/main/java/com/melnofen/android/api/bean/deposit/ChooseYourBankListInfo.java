/*
 * Holds one saved bank entry for a selectable list: ids, bank code, name and number, a tradeNo, a
 * long cts, an int usable and a backend flag, plus itemId and isSelect for list state. Each
 * accessor reads or writes one field as is.
 */
package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

public class ChooseYourBankListInfo implements Serializable {

    private int id;
    private boolean backend;
    private String bankCode;
    private String bankName;
    /**
     * bankNumber is a String, so a value such as 0012 keeps its leading zeros, which an int or
     * long field would drop.
     */
    private String bankNumber;
    /**
     * cts is a long, so it can hold values above the int limit of 2147483647 without overflowing.
     */
    private long cts;
    private String tradeNo;
    /**
     * usable is an int, not a boolean. Any int is accepted, and no range is checked here.
     */
    private int usable;
    private int userId;
    private int itemId;
    private boolean isSelect;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public long getCts() {
        return cts;
    }

    public int getId() {
        return id;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public int getUsable() {
        return usable;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isBackend() {
        return backend;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBackend(boolean backend) {
        this.backend = backend;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setCts(long cts) {
        this.cts = cts;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setUsable(int usable) {
        this.usable = usable;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
