/*
 * Paged highlight result with counters and menus; unlike MatchQuery, its data list holds Match
 * objects directly.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchHighLight implements Serializable {

    public int total;
    public int groupId;
    public int pageNo;
    public int viewMoreNum;
    public int pageSize;
    /**
     * Typed as Object, so its contents depend on what the deserializer builds.
     */
    public Object sportMatchNum;
    public int groupIndex;
    public ArrayList<MarketMenu> marketMenus = new ArrayList<>();
    public ArrayList<MarketMenu> marketGroupMenus = new ArrayList<>();
    public ArrayList<Match> data = new ArrayList<>();
    public ArrayList<MatchDataGroup> matchDataGroupList = new ArrayList<>();
}
