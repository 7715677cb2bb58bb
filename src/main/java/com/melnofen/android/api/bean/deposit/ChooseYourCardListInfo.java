/*
 * Describes one card entry for a selectable list, with bankName, bin, flutterId, id, last4 and
 * source strings plus itemId and isSelect. The accessors store and return values unchanged.
 */
package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

public class ChooseYourCardListInfo implements Serializable {

    private String bankName;
    private String bin;
    private String flutterId;
    /**
     * id is a String here, unlike the int ids of the other list beans, so comparing two ids needs
     * equals rather than ==.
     */
    private String id;
    /**
     * last4 is kept as a String, so any leading zero in it is preserved.
     */
    private String last4;
    private String source;
    private boolean isSelect;
    private int itemId;

    public String getBankName() {
        return bankName;
    }

    public String getBin() {
        return bin;
    }

    public String getFlutterId() {
        return flutterId;
    }

    public String getId() {
        return id;
    }

    public int getItemId() {
        return itemId;
    }

    public String getLast4() {
        return last4;
    }

    public String getSource() {
        return source;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public void setFlutterId(String flutterId) {
        this.flutterId = flutterId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
