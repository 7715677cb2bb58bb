/*
 * Tab header that works in one of two modes held in clickType: a text title (1) or an image icon
 * (2). setImage switches the tab to icon mode and hides the title, and setName switches it back to
 * text mode. The state methods read clickType to decide whether selection styles the title or the
 * icon, and whether the bar under the tab is green or yellow.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.androidgsavvggplay.R;

public class MenuTabNew extends RelativeLayout {

    public TextView titleView;
    public ImageView icon;
    public View bar;
    public View leftView;
    //标记点击的类型   1 是文字点击  2 是 icon 点击
    public int clickType = 1;


    public MenuTabNew(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.menu_tab_new, this);
        titleView = findViewById(R.id.up_coming_menu_title);
        titleView.setTextSize(14f);
        icon = findViewById(R.id.up_coming_menu_icon);
        bar = findViewById(R.id.up_coming_menu_bar);
        leftView = findViewById(R.id.view_left);
    }

    /**
     * In text mode, selection makes the title 16 and bold with a green bar; in icon mode only the
     * icon's selected state changes, and the bar is yellow.
     */
    public void updateState(boolean isSelected, boolean isLive, int barVisibility) {
        switch (clickType) {
            case 1:
                titleView.setSelected(isSelected);
                if (isSelected) {
                    titleView.setTextSize(16f);
                } else {
                    titleView.setTextSize(14f);
                }
                if (isSelected) {
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                bar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.home_sport_menu_bottom_line_green));

                break;
            case 2:
                icon.setSelected(isSelected);
                bar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.home_sport_menu_bottom_line_yellow));

        }

        // A selected tab shows the bar with the caller's barVisibility; an unselected tab hides it
        // with GONE, so the bar takes no space.
        bar.setVisibility(isSelected ? barVisibility : GONE);
    }

    public void updateStateWithColor(boolean isSelected, boolean isLive, int barVisibility, int homeTabColor) {
        // A homeTabColor of 1 picks the standard title selector; any other value picks the white
        // one.
        int selectIndex = homeTabColor == 1 ? R.color.new_coming_menu_title_selector : R.color.new_coming_menu_title_white_selector;
        // The text color is applied only in text mode, before updateState sets the selected state
        // that the color list reacts to.
        if (clickType == 1)
            titleView.setTextColor(UiUtilsKt.getColorStateList(selectIndex));
        updateState(isSelected, isLive, barVisibility);
    }

    /**
     * Returns "" rather than null when the title or its text is missing.
     */
    public String getName() {
        if (titleView != null && titleView.getText() != null) {
            return titleView.getText().toString();
        }
        return "";
    }

    /**
     * Unlike updateState, this leaves the typeface alone and hides the bar with INVISIBLE, so the
     * bar keeps its space.
     */
    public void setActive(boolean active) {

        switch (clickType) {
            case 1:
                titleView.setSelected(active);
                if (active) {
                    titleView.setTextSize(16f);
                } else {
                    titleView.setTextSize(14f);
                }
                bar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.home_sport_menu_bottom_line_green));
                break;
            case 2:
                icon.setSelected(active);

                bar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.home_sport_menu_bottom_line_yellow));

                break;
        }


        bar.setVisibility(active ? VISIBLE : INVISIBLE);
    }

    public void setImage(int drawable) {
        icon.setImageResource(drawable);
        icon.setVisibility(VISIBLE);
        titleView.setVisibility(GONE);
        // From here on, selection styles the icon rather than the title.
        clickType = 2;
    }

    public void setName(String name) {
        // A blank name changes nothing, including the mode.
        if (AppUtils.isBlank(name)) {
            return;
        }
        titleView.setText(name);
        clickType = 1;
    }

    public int getClickType() {
        return clickType;
    }
}
