/*
 * Paged match query result whose data holds Group objects; MatchGroup.transform fills data by
 * flattening its input and sets matchGroups to that input list.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchQuery implements Serializable {

    public int total;
    public int groupId;
    public int pageNo;
    public int viewMoreNum;
    public int pageSize;

    public Object sportMatchNum;
    public int groupIndex;
    public ArrayList<MarketMenu> marketMenus = new ArrayList<>();
    public ArrayList<MarketMenu> marketGroupMenus = new ArrayList<>();
    public ArrayList<Group> data = new ArrayList<>();
    public ArrayList<MatchDataGroup> matchDataGroupList = new ArrayList<>();

    /**
     * MatchGroup.transform replaces this outright, so the empty default list is discarded there.
     */
    public ArrayList<MatchGroup> matchGroups = new ArrayList<>();


}
