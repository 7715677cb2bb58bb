package com.melnofen.android.uitls;

/**
 * The country settings of CountryUtil under the name some callers use, and the build switch.
 */
public class AppConfig extends CountryUtil {
    /**
     * The debug switch of the views' logging; a release build keeps it off.
     */
    public static final boolean DEBUG = false;

    public static String getCurrency() {
        return getCurrencyUnit();
    }

    public static String superLeagueIds() {
        return getSuperLeagueIds();
    }
}
