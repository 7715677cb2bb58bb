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
        Object obj) {

        boolean isNullOrEmpty = list == null || list.isEmpty();
        ArrayList<CountryInfo.NavMenu> arrayList = new ArrayList<>();

        // Sorts only when obj is a fastjson JSONObject of counts. Otherwise it returns a copy in
        // the original order, and a null list gives an empty list.
        if (!isNullOrEmpty && obj != null && (obj instanceof JSONObject)) {
            // The comparator also writes each count onto its menu through setNum.
            arrayList.addAll(CollectionsKt.sortedWith(list, new NavMenuComparator<>(obj)));
            return arrayList;
        }
        arrayList.addAll(list == null ? new ArrayList<CountryInfo.NavMenu>() : list);
        return arrayList;
    }
}
