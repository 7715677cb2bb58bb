package com.melnofen.android.uitls;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.api.bean.CountryInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NavMenuSorter {
    public static final NavMenuSorter INSTANCE = new NavMenuSorter();

    /**
     * 按数量排序：有数量的菜单排在前面
     */
    public final ArrayList<CountryInfo.NavMenu> sortNavMenus(
        List<? extends CountryInfo.NavMenu> list,
        Object counts) {

        boolean isNullOrEmpty = list == null || list.isEmpty();
        ArrayList<CountryInfo.NavMenu> sorted = new ArrayList<>();

        // Sorts only when counts is a fastjson JSONObject. Otherwise it returns a copy in
        // the original order, and a null list gives an empty list.
        if (!isNullOrEmpty && counts != null && (counts instanceof JSONObject)) {
            // The comparator also writes each count onto its menu through setNum.
            sorted.addAll(CollectionsKt.sortedWith(list, new NavMenuComparator<>(counts)));
            return sorted;
        }
        sorted.addAll(list == null ? new ArrayList<CountryInfo.NavMenu>() : list);
        return sorted;
    }
}
