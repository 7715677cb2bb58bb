package com.melnofen.android.uitls;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.api.bean.CountryInfo;

import java.util.ArrayList;

/**
 * The country's home menus as RegionMenuUtils filters them for the region, under the names the
 * home screens use.
 */
public class MenuRepository {
    public static final MenuRepository INSTANCE = new MenuRepository();

    /**
     * The menus of the current country ordered by seq, without live counts.
     */
    public ArrayList<CountryInfo.NavMenu> getMenus() {
        return RegionMenuUtils.INSTANCE.getNavMenus(true, null, false, false);
    }

    public ArrayList<CountryInfo.NavMenu> build(boolean sortBySeq, JSONObject counts, boolean filterNum, boolean filterEFootball) {
        return RegionMenuUtils.INSTANCE.getNavMenus(sortBySeq, counts, filterNum, filterEFootball);
    }

    public static class NavMenuStore {

        public static ArrayList<CountryInfo.NavMenu> getMenus() {
            return INSTANCE.getMenus();
        }

        public static ArrayList<CountryInfo.NavMenu> getAll() {
            return INSTANCE.getMenus();
        }
    }
}
