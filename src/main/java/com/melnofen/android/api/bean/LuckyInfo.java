/*
 * Holds a nullable lottery money amount, an integer refund value and a list of spin strings, each
 * behind plain accessors.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.List;

public class LuckyInfo implements Serializable {

    /**
     * Boxed Double, so it stays null when absent; getMoneyLottery() can return null, and unboxing
     * that throws.
     */
    private Double moneyLottery;
    private int luckyRefund;
    /**
     * The setter stores and the getter returns the same list reference, with no copy made.
     */
    private List<String> luckySpins;

    public int getLuckyRefund() {
        return luckyRefund;
    }

    public List<String> getLuckySpins() {
        return luckySpins;
    }

    public Double getMoneyLottery() {
        return moneyLottery;
    }

    public void setLuckyRefund(int luckyRefund) {
        this.luckyRefund = luckyRefund;
    }

    public void setLuckySpins(List<String> luckySpins) {
        this.luckySpins = luckySpins;
    }

    public void setMoneyLottery(Double moneyLottery) {
        this.moneyLottery = moneyLottery;
    }
}
