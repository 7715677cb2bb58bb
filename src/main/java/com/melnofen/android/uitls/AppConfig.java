package com.melnofen.android.uitls;

import java.util.HashMap;
import java.util.Map;

/**
 * The country settings of CountryUtil under the name some callers use, and the build switches.
 */
public class AppConfig extends CountryUtil {
    /**
     * The debug flags lift the once-a-day limits of some popups; a release build keeps them off.
     */
    public static final boolean DEBUG = false;
    public static boolean debug = DEBUG;
    public static boolean debugMode = DEBUG;

    /**
     * Ids of the sport menus whose matches support sub markets.
     */
    public static final Map<String, Boolean> subMarketMap = new HashMap<>();

    public static String getCurrency() {
        return getCurrencyUnit();
    }

    public static String superLeagueIds() {
        return getSuperLeagueIds2();
    }
}
