/*
 * Describes one bank entry in a selectable list. It holds strings and ints for the bank's codes,
 * name, gateway, slug and timestamps, plus itemId and isSelect, which sit beside the bank data and
 * change only through their own setters. Every accessor reads or writes one field directly, with
 * no checks or conversions, so values come back exactly as they were stored.
 */
package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

public class ChooseBankWithdrawListInfo implements Serializable {

    private int bankActive;
    private String bankCode;
    private String bankGateway;
    private String bankLongCode;
    private String bankName;
    private String bankSlug;
    /**
     * createdAt and updatedAt are kept as raw strings. Nothing here parses them, so comparing or
     * formatting them is up to the caller.
     */
    private String createdAt;
    private int id;
    /**
     * isDeleted is typed Object and accepts any value, so callers must test its type before
     * casting it. Storing an object that is not Serializable makes Java serialization of this bean
     * throw NotSerializableException.
     */
    private Object isDeleted;
    private int payWithBank;
    private int paystackBankId;
    private String updatedAt;
    private int weight;
    private int itemId;
    /**
     * The field is isSelect, but the accessor pair is isSelect() and setSelect(boolean). setSelect
     * names its parameter select, so the assignment needs no "this." qualifier.
     */
    private boolean isSelect;

    public int getBankActive() {
        return bankActive;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankGateway() {
        return bankGateway;
    }

    public String getBankLongCode() {
        return bankLongCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankSlug() {
        return bankSlug;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public Object getIsDeleted() {
        return isDeleted;
    }

    public int getItemId() {
        return itemId;
    }

    public int getPayWithBank() {
        return payWithBank;
    }

    public int getPaystackBankId() {
        return paystackBankId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBankActive(int bankActive) {
        this.bankActive = bankActive;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankGateway(String bankGateway) {
        this.bankGateway = bankGateway;
    }

    public void setBankLongCode(String bankLongCode) {
        this.bankLongCode = bankLongCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankSlug(String bankSlug) {
        this.bankSlug = bankSlug;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDeleted(Object isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setPayWithBank(int payWithBank) {
        this.payWithBank = payWithBank;
    }

    public void setPaystackBankId(int paystackBankId) {
        this.paystackBankId = paystackBankId;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
