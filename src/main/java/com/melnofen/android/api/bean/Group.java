/*
 * Serializable group of matches sharing sport, tournament, week and group name, plus the group's
 * market menu and flags for expansion and favorite state.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Group implements Serializable {
    public String sportId;
    public String tournamentId;
    public String tournamentName;
    public String week;
    public String groupName;

    public boolean isUp;

    /**
     * Starts as an empty list, so iterating it is null-safe unless something replaces it with
     * null.
     */
    public ArrayList<Match> matchVoList = new ArrayList<>();

    public long groupEarliestMatchTime;
    public boolean favorite;

    public int eventSize;

    public int liveMatchIdentifier;

    public MarketMenu marketMenuVo;

}
