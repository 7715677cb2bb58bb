/*
 * Shows a full-width popup, as tall as its content, holding a five-column grid of nav menus. The
 * adapter is given the caller's list, and refresh passes that same list to it again after the
 * caller changes it. Taps on entries go to the caller's listener, and a tap on the rlHomeMenuShow
 * view closes the popup.
 */
package com.melnofen.android.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.adapter.SportMenuAdapter;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.databinding.SportMenuPopmenuBinding;
import com.melnofen.androidgsavvggplay.R;

import java.util.List;

/**
 * Drop-down grid of the nav menus, shown below an anchor. The caller keeps the menu list and marks
 * the selected entries; refresh shows its current state. A tap on an entry goes to clickListener.
 */
public class HomeMenuPopup extends PopupWindow {

    /**
     * The list is held by reference, not copied, so changes the caller makes appear on the next
     * refresh.
     */
    public final List<CountryInfo.NavMenu> menus;
    public final SportMenuAdapter adapter;
    public String sid;

    public HomeMenuPopup(Activity activity, List<CountryInfo.NavMenu> menus, View.OnClickListener clickListener) {
        super(activity);
        this.menus = menus;
        SportMenuPopmenuBinding binding = SportMenuPopmenuBinding.bind(View.inflate(activity, R.layout.sport_menu_popmenu, null));
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key events such as back.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adapter = new SportMenuAdapter(activity, menus, clickListener, 2);
        binding.homeMenuGrid.setLayoutManager(new GridLayoutManager(activity, 5, RecyclerView.VERTICAL, false));
        binding.homeMenuGrid.setAdapter(adapter);
        binding.rlHomeMenuShow.setOnClickListener(v -> dismiss());
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void refresh() {
        adapter.setMenus(menus);
    }

    public void refreshMenus() {
        refresh();
    }

    /**
     * showAsDropDown puts the popup's top-left corner at the anchor's bottom-left corner.
     */
    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }
}
