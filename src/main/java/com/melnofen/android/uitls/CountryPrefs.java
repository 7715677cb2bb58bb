package com.melnofen.android.uitls;

/**
 * The login and country values of UserSession under the names some callers use.
 */
public class CountryPrefs extends UserSession {

    public static String getCountryByDefault() {
        return getCountryCode();
    }

    public static String getCountry() {
        return getCountryCode();
    }

    /**
     * The country the IP lookup saved, "gh" until one is saved.
     */
    public static String getPresetCountry() {
        return getIpCountry();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static boolean getIsGoogleOpen() {
        return isGoogleOpen();
    }

    /**
     * Stored under "userInfo", the key getUserInfo reads.
     */
    public static void saveUserInfo(String json) {
        PrefStore.putString("userInfo", json);
    }

    public static void clearLogin() {
        clearUserSession();
    }
}
