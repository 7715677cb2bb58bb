/*
 * Enumerates five home tabs, each holding a label string that getValue returns; getAll returns
 * them in declaration order.
 */
package com.melnofen.android.home.data;

public enum HomeTab {
    Highlights("Highlights"),
    Upcoming("Upcoming"),
    Top5League("Top5 League"),
    Countries("Countries"),
    MyTeams("My Teams");

    private final String value;

    HomeTab(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public static HomeTab[] getAll() {
        return values();
    }
}
