/*
 * Market menu entry whose equality and hash rest on its name; it holds outcome menus and grouping
 * fields and offers a shallow clone.
 */
package com.melnofen.android.api.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketMenu implements Serializable, Cloneable {

    public String id;
    public String name;
    public String groupName;
    public int sort;
    public String week;
    public String tournamentId;

    public boolean favorite;

    public ArrayList<OutcomeMenu> outcomeMenus = new ArrayList<>();

    @Override
    public boolean equals(@Nullable Object obj) {
        // The instanceof check already rejects null, so this branch falls back to identity
        // comparison, which is false for null and for other types.
        if (obj == null || !(obj instanceof MarketMenu)) {
            return super.equals(obj);
        }
        // Equality rests on name alone, e.g. two menus named the same with ids 1 and 2 compare
        // equal; this side's name must be non-null.
        return name.equals(((MarketMenu) obj).name);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal names give equal hashes, and a null name hashes to 0.
        return name == null ? 0 : name.hashCode();
    }

    /**
     * Shallow copy: outcomeMenus is shared with the original. If cloning throws, the same
     * instance is returned.
     */
    @Override
    public MarketMenu clone() {
        MarketMenu menu = null;
        try{
            menu = (MarketMenu)super.clone();
        }catch(Exception e) {
            e.printStackTrace();
            menu = this;
        }
        return menu;
    }
}
