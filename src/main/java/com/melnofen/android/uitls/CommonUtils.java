/*
 * Forwards each static call, with its arguments unchanged, to a helper inherited through
 * MelnofenUtils from AppUtils, so every name here returns what the wrapped helper returns. Pairs
 * such as parseParams and getUrlParams, or getJsonObject and getActionParams, call the same helper
 * and so cannot differ. openUrl is the one method that reaches outside the inherited helpers: it
 * goes to BrowserLauncher, and openLink goes through it.
 */
package com.melnofen.android.uitls;

import android.content.Context;

import com.melnofen.android.MyApp;

import org.json.JSONObject;

import java.util.Map;

/**
 * The helpers of MelnofenUtils and AppUtils, with the names some callers use for them.
 */
public class CommonUtils extends MelnofenUtils {

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static void logError(Exception e, int exceptionIndex) {
        logException(e, exceptionIndex);
    }

    public static String formatMoney(double value) {
        return formatMoneyDouble(value);
    }

    public static String formatAmountWithPattern(double value, String pattern) {
        return formatDoubleWithPattern(value, pattern);
    }

    /**
     * The MD5 text that md5HashSafe gives.
     */
    public static String encode(String string) {
        return md5HashSafe(string);
    }

    public static Map<String, String> parseParams(String url) {
        return parseUrlParams(url);
    }

    public static Map<String, String> getUrlParams(String url) {
        return parseUrlParams(url);
    }

    public static JSONObject getJsonObject(String act, String category) {
        return buildTrackEvent(act, category);
    }

    public static JSONObject getActionParams(String act, String category) {
        return buildTrackEvent(act, category);
    }

    public static String readAssetText(String fileName, Context context) {
        return readAssetFile(fileName, context);
    }

    /**
     * Each of these four passes the count of seconds on unchanged, so what comes back depends
     * entirely on the matching inherited helper.
     */
    public static long getDays(long seconds) {
        return secondsToDays(seconds);
    }

    public static long getHours(long seconds) {
        return secondsToHours(seconds);
    }

    public static long getMinutes(long seconds) {
        return secondsToMinutes(seconds);
    }

    public static long getSeconds(long seconds) {
        return getSecondsPart(seconds);
    }

    /**
     * Opens the link in the system browser.
     */
    public static void openUrl(String url) {
        // The application instance is the context, so a caller needs no Activity of its own to
        // open a link.
        BrowserLauncher.INSTANCE.openUrl(MyApp.instance, url, true);
    }

    public static void openLink(String url) {
        openUrl(url);
    }
}
