/*
 * Keeps recent search terms as one comma-joined string under "sp_search_history", newest first and
 * capped at ten. addHistory reads, parses, prepends and rejoins that string.
 */
package com.melnofen.android.uitls;

import android.text.TextUtils;

import java.util.ArrayList;

public class SearchHistoryManager {

    public void clearHistory() {
        PrefStore.remove("sp_search_history");
    }

    public ArrayList<String> getHistory() {

        String history = PrefStore.getString2("sp_search_history", "");

        return parseHistory(history);
    }

    public final ArrayList<String> parseHistory(String history) {
        ArrayList<String> list = new ArrayList<>();
        // A missing or empty stored value yields an empty list rather than a list with one empty
        // entry.
        if (!TextUtils.isEmpty(history)) {
            String[] array = history.split(",");
            for (int i = 0; i < array.length; i++) {
                list.add(array[i]);
            }
        }
        return list;
    }

    public void addHistory(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String history = PrefStore.getString2("sp_search_history", "");
        ArrayList<String> list = parseHistory(history);
        // A term that is already present is neither moved nor saved again, so the order stays as
        // it was.
        if (!list.contains(text)) {
            list.add(0, text);
            PrefStore.putString("sp_search_history", joinHistory(list));
        }
    }

    public final String joinHistory(ArrayList<String> list) {
        StringBuilder builder = new StringBuilder();
        // 最多保存10条
        int max = 10;
        // Only the first max entries are written, so with 11 terms after a prepend the oldest one
        // falls off.
        if (list.size() <= max) {
            max = list.size();
        }
        for (int i = 0; i < max; i++) {
            builder.append(list.get(i));
            if (i != list.size() - 1) {
                builder.append(",");
            }

        }
        return builder.toString();
    }
}
