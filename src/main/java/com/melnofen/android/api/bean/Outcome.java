/*
 * Holds one selectable outcome with its odds, stake and flags. getMaxOdds picks between the plain
 * and adjusted odds.
 */
package com.melnofen.android.api.bean;

import com.melnofen.android.match.utils.OddsSelectionAnimator;

import java.io.Serializable;

public class Outcome implements Serializable {

    public String id;
    public String desc;
    public String betId;
    public float odds;
    public float minmaxOdds;
    public String stake;
    public boolean active;
    public boolean outcomeActive;
    public boolean isAnimStar;
    /**
     * Starts at -1, as specialBetMaxAmount does, so an unset value differs from 0.
     */
    public int specialMarket = -1;
    /**
     * Marked transient, so the animator is left out when the outcome is serialized and is null
     * after it is read back.
     */
    public transient OddsSelectionAnimator colorChanger;
    public int oddsUpDowm = 0;
    public boolean specialBetUser;
    public double specialBetMaxAmount = -1;
    public String marketName;

    // falls back to the plain odds when no adjusted odds are set
    public float getMaxOdds() {
        // For example, odds 2.5 with minmaxOdds 0 returns 2.5, and minmaxOdds 3.1 returns 3.1. A
        // negative minmaxOdds also returns odds.
        return minmaxOdds <= 0 ? odds : minmaxOdds;
    }
}
