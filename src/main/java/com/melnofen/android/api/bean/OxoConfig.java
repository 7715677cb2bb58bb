/*
 * Stores one OxoConfig as JSON in private SharedPreferences and reads it back. setConfig turns it
 * into JSON with Gson and commits it under a fixed key, and getConfig parses that key back.
 * getTodayString builds a day string from the year, the zero-based month and the day, with no
 * padding. The two date-string fields start as "00", which no such string can equal, because the
 * year alone gives it at least three characters.
 */
package com.melnofen.android.api.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnofen.android.MyApp;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Calendar;

public class OxoConfig implements Serializable {

    private static final String SHARED_PREFERENCES_NAME = "oxo_share_preferences";

    private static final String OXO_CONFIG_NAME = "OXO_CONFIG_NAME";

    public int event;

    public int priority;

    public int frequency;

    public String lastPopDateString = "00";

    public String lastReqDateString = "00";

    public boolean verified;

    /**
     * Dereferences MyApp.instance, so it must be non-null by the time this runs. A missing entry
     * and a stored string that Gson cannot parse both give null; a parse failure only prints a
     * stack trace.
     */
    public static OxoConfig getConfig() {
        Gson gson = new Gson();
        SharedPreferences shared = MyApp.instance.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String goldConfigList = shared.getString(OXO_CONFIG_NAME, null);
        OxoConfig oxoConfig = null;
        try {
            if (goldConfigList != null) {
                oxoConfig = gson.fromJson(goldConfigList, OxoConfig.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oxoConfig;
    }

    /**
     * Calendar.MONTH counts from 0, so the middle part is one less than the calendar month, and no
     * part is zero-padded.
     */
    public static String getTodayString() {
        Calendar calendar = Calendar.getInstance();
        String today = calendar.get(Calendar.YEAR) + "" +
                calendar.get(Calendar.MONTH) + "" +
                calendar.get(Calendar.DATE);
        return today;
    }

    public static void setConfig(OxoConfig goldConfig) {
        Gson gson = new Gson();
        String goldConfigList = gson.toJson(goldConfig);
        SharedPreferences shared = MyApp.instance.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(OXO_CONFIG_NAME, goldConfigList);
        // commit() writes synchronously on the calling thread, and its boolean success result is
        // not checked.
        editor.commit();
    }
}
