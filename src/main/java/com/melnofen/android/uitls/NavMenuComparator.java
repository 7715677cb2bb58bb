/*
 * Orders navigation menus so those with a positive count in the JSON object come before those with
 * none.
 */
package com.melnofen.android.uitls;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.api.bean.CountryInfo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class NavMenuComparator<T> implements Comparator<CountryInfo.NavMenu> {
    public final Object menuCounts;

    public NavMenuComparator(Object menuCounts) {
        this.menuCounts = menuCounts;
    }

    @Override
    public final int compare(
        CountryInfo.NavMenu navMenu1,
        CountryInfo.NavMenu navMenu2
    ) {
        // getIntValue gives 0 for a missing sid, and each count is written back into its menu as a
        // side effect of comparing.
        int count1 = ((JSONObject) this.menuCounts).getIntValue(navMenu1.getSid());
        navMenu1.setNum(count1);
        Integer rank1 = Integer.valueOf(navMenu1.getNum() > 0 ? 0 : 1);
        int count2 = ((JSONObject) this.menuCounts).getIntValue(navMenu2.getSid());
        navMenu2.setNum(count2);
        // Rank is 0 for counts above zero and 1 otherwise; two menus of the same rank compare
        // equal.
        return ComparisonsKt.compareValues(rank1, Integer.valueOf(navMenu2.getNum() > 0 ? 0 : 1));
    }
}
