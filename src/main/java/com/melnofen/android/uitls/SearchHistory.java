/*
 * Keeps search terms as one comma-joined string in PrefStore under a single key, newest first.
 * Reading splits that string back into a list. Adding reads the list, puts the new term at the
 * front and writes it back, keeping at most ten entries.
 */
package com.melnofen.android.uitls;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 搜索记录
 */
public class SearchHistory {
    public final ArrayList<String> splitHistory(String string) {
        ArrayList<String> list = new ArrayList<>();
        // A stored empty string gives an empty list rather than one blank entry.
        if (!TextUtils.isEmpty(string)) {
            String[] dates = string.split(",");
            for (int i = 0; i < dates.length; i++) {
                list.add(dates[i]);
            }
        }
        return list;
    }

    public ArrayList<String> getSearchHistory() {
        ArrayList<String> items;
        String history = PrefStore.getString2("sp_search_history_casino", "");
        items = splitHistory(history);
        return items;
    }

    public void addSearchHistory(String item) {
        if (TextUtils.isEmpty(item)) {
            return;
        }

        String history = PrefStore.getString2("sp_search_history_casino", "");
        ArrayList<String> items = splitHistory(history);
        // A term already present is neither added again nor moved to the front.
        if (!items.contains(item)) {//去重
            items.add(0, item);
            PrefStore.putString("sp_search_history_casino", join(items));
        }
    }

    public void clearSearchHistory() {
        PrefStore.remove("sp_search_history_casino");
    }

    public final String join(ArrayList<String> items) {
        StringBuilder str = new StringBuilder();
        // Only the first ten items are written, so adding to a full list drops the oldest.
        int num = items.size() > 10 ? 10 : items.size();
        for (int i = 0; i < num; i++) {
            str.append(items.get(i));
            if (i != items.size() - 1) {
                str.append(",");
            }
        }
        return str.toString();
    }
}
