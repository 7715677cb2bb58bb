/*
 * Header data for a match group: ids, name, type, count, favorite and collapse state, and menus.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchDataGroup implements Serializable {

    public String id;
    public String sportId;
    public String sportCategoryId;
    public String name;
    public int groupType;
    public int num;
    /**
     * Typed as Object, so its shape is whatever the deserializer builds.
     */
    public Object indexes;
    public boolean isBetsMayLike;

    public boolean favorite;
    public MarketMenu marketMenuVo;

    public boolean collapsed=false;
    public ArrayList<OutcomeMenu> outcomeMenus = new ArrayList<>();
}
