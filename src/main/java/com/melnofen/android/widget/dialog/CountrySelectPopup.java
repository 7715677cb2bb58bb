/*
 * Drop-down list of countries shown under a view. It is built from a copy of the caller's list,
 * with one entry optionally left out. Item clicks go to the listener given to the adapter, and
 * showBelow sizes and places the popup relative to its anchor.
 */
package com.melnofen.android.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melnofen.android.api.bean.Country;
import com.melnofen.androidgsavvggplay.R;

import adapters.CountryAdapter;

import java.util.ArrayList;

public class CountrySelectPopup extends PopupWindow {

    public ListView listView;
    public final CountryAdapter adapter;

    public CountrySelectPopup(Context context, ArrayList<Country> countrys, int type, View.OnClickListener itemClick, int currentIdx) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_select_sports, null);
        listView = contentView.findViewById(R.id.listview);
        LinearLayout pdf_options_ll = contentView.findViewById(R.id.pdf_options_ll);

        this.setOutsideTouchable(true);

        ArrayList<Country> currentCountrys = new ArrayList<>();
        // Copying stops the removal below from changing the caller's list. A non-negative type
        // must be a valid index, because ArrayList.remove throws otherwise.
        currentCountrys.addAll(countrys);

        if (type >= 0) { // type大于等于0,以type为下标的国家被移除
            currentCountrys.remove(type);
        }

        adapter = new CountryAdapter(context, currentCountrys);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(itemClick);
        setContentView(contentView);
    }

    public void showBelow(View anchor) {
        // For a 300 px anchor, the popup is 301 px wide and shifted 1 px left and 4 px up, so it
        // overlaps the anchor's edges.
        setWidth(anchor.getWidth()+1);
        showAsDropDown(anchor, -1, -4);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
