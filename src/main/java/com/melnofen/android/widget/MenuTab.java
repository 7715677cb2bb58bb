/*
 * Tab header with a title, an optional remote icon, an underline bar and a left decoration that
 * only the first tab shows. Callers fill the tab with setName or setData, call setFirstStyle on
 * the leading tab, and call setActive whenever the selection changes.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

public class MenuTab extends RelativeLayout {

    public TextView titleView;
    public ImageView icon;
    public View bar;
    public View leftView;
    public ImageView leftIcon;

    public MenuTab(Context context) {
        super(context);
        initViews();
    }


    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.menu_tab, this);
        titleView = findViewById(R.id.up_coming_menu_title);
        // The tab starts at the unselected size; setActive switches the title between 14 and 16.
        titleView.setTextSize(14f);
        bar = findViewById(R.id.up_coming_menu_bar);
        leftView = findViewById(R.id.view_left);
        leftIcon = findViewById(R.id.iv_menu_left_icon);
        icon = findViewById(R.id.iv_menu_icon);
    }

    public void setActive(boolean active) {
        titleView.setSelected(active);
        // The title grows to 16 only while no icon is showing, so tabs with an icon keep a fixed
        // title size.
        if (icon.getVisibility() != View.VISIBLE) {
            if (active) {
                titleView.setTextSize(16f);
            } else {
                titleView.setTextSize(14f);
            }
        }
        // INVISIBLE rather than GONE keeps the bar's space, so the tab's height does not change
        // when the selection moves.
        bar.setVisibility(active ? VISIBLE : INVISIBLE);
    }


    public void setName(String name) {
        // A blank name leaves both the title and the icon as they were.
        if (AppUtils.isBlank(name)) {
            return;
        }
        titleView.setText(name);
        // A tab given a name is text-only, so any icon loaded by setData is hidden.
        icon.setVisibility(GONE);
    }

    /**
     * Title with an icon from a URL; a blank URL leaves the tab text-only.
     */
    public void setData(String name, String iconUrl) {
        titleView.setText(name);
        if (AppUtils.isBlank(iconUrl)) {
            icon.setVisibility(GONE);
        } else {
            icon.setVisibility(VISIBLE);
            Glide.with(getContext()).load(iconUrl).into(icon);
        }
    }

    /**
     * The first tab shows the left view and icon that the other tabs keep hidden.
     */
    public void setFirstStyle() {
        leftView.setVisibility(VISIBLE);
        leftIcon.setVisibility(VISIBLE);
    }
}
