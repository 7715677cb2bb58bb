/*
 * Holds four display strings, which the only constructor sets together and setters can change one
 * by one. With no no-argument constructor, code can create it only by passing all four values.
 * Unlike most beans here, it is not Serializable.
 */
package com.melnofen.android.api.bean;

public class OpenBetsTipInfoBean {
    private String winNum;
    private String withholdingTaxNum;
    private String giftsNum;
    /**
     * Spelled bounsNum in the field, getter, setter and constructor parameter alike. A rename must
     * change all four and every caller.
     */
    private String bounsNum;

    public OpenBetsTipInfoBean(String winNum, String withholdingTaxNum, String giftsNum, String bounsNum) {
        this.winNum = winNum;
        this.withholdingTaxNum = withholdingTaxNum;
        this.giftsNum = giftsNum;
        this.bounsNum = bounsNum;
    }

    public String getBounsNum() {
        return bounsNum;
    }

    public String getGiftsNum() {
        return giftsNum;
    }

    public String getWinNum() {
        return winNum;
    }

    public String getWithholdingTaxNum() {
        return withholdingTaxNum;
    }

    public void setBounsNum(String bounsNum) {
        this.bounsNum = bounsNum;
    }

    public void setGiftsNum(String giftsNum) {
        this.giftsNum = giftsNum;
    }

    public void setWinNum(String winNum) {
        this.winNum = winNum;
    }

    public void setWithholdingTaxNum(String withholdingTaxNum) {
        this.withholdingTaxNum = withholdingTaxNum;
    }
}
