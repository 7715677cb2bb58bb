/*
 * Enumerates betting market outcomes, each pairing a lowercase label key with a short code built
 * from 1, X and 2. Values are not unique: HOME_OR_DRAW and HOME_draw both map to 1X, and 12 and X2
 * also appear twice, so a value alone does not identify one constant.
 */
package com.melnofen.android.widget;

public enum MarketType {

    HOME("home", "1"),
    DRAW("draw", "X"),
    AWAY("away", "2"),
    HOME_OR_DRAW("home or draw", "1X"),
    HOME_OR_AWAY("home or away", "12"),
    DRAW_OR_AWAY("draw or away", "X2"),

    HOME_HOME("home/home", "11"),
    HOME_draw("home/draw", "1X"),
    HOME_away("home/away", "12"),

    DRAW_HOME("draw/home", "X1"),
    DRAW_DRAW("draw/draw", "XX"),
    DRAW_AWAY("draw/away", "X2"),

    AWAY_HOME("away/home", "21"),
    AWAY_DRAW("away/draw", "2X"),
    AWAY_AWAY("away/away", "22");


    private final String key;
    private final String value;

    MarketType(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Returns a new array of all 15 constants, in declaration order, on each call.
     */
    public static MarketType[] getAll() {
        return new MarketType[]{
                HOME,
                DRAW,
                AWAY,
                HOME_OR_DRAW,
                HOME_OR_AWAY,
                DRAW_OR_AWAY,
                HOME_HOME,
                HOME_draw,
                HOME_away,
                DRAW_HOME,
                DRAW_DRAW,
                DRAW_AWAY,
                AWAY_HOME,
                AWAY_DRAW,
                AWAY_AWAY
        };
    }

    public String getMarketNameKey() {
        return key;
    }

    public String getMarketNameValue() {
        return value;
    }
}
