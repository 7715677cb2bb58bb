/*
 * Shows one menu entry as a 16 dp icon followed by a name, laid out in a row with 8 dp side
 * padding. select and unselect toggle the view's selected state and bold the name, and the apply*
 * methods forward to them. setContent and setTextItem fill the entry and fold an alpha value into
 * the text colour's top byte, so a caller can dim an entry without touching its colour.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnofen.android.uitls.DensityUtils;

/**
 * One entry of the sport/group menu above the home recommend carousels: an optional icon and a
 * name. The alpha (0-255) given with the content dims the entries that are not selected.
 */
public class RecommendMatchSportMenu extends LinearLayout {

    public final ImageView icon;
    public final TextView title;

    public RecommendMatchSportMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dp2px(context, 8);
        setPadding(padding, 0, padding, 0);
        icon = new ImageView(context);
        int size = DensityUtils.dp2px(context, 16);
        addView(icon, new LayoutParams(size, size));
        title = new TextView(context);
        title.setPadding(DensityUtils.dp2px(context, 4), 0, 0, 0);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * setSelected on a LinearLayout is also passed down to the icon and title, so selector
     * drawables or colours on them follow the menu state.
     */
    public void select() {
        setSelected(true);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void unselect() {
        setSelected(false);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    public void applySelectedStyle() {
        select();
    }

    public void applyUnselectedStyle() {
        unselect();
    }

    public void applySelectedTextStyle() {
        select();
    }

    public void applyUnselectedTextStyle() {
        unselect();
    }

    /**
     * Shows the icon again even if setTextItem had hidden it.
     */
    public void setContent(int iconRes, String name, int alpha) {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(iconRes);
        icon.setImageAlpha(alpha);
        title.setText(name);
        // Keeps the RGB of the current colour and replaces only its alpha, e.g. colour 0xFF333333
        // with alpha 128 gives 0x80333333; only the low 8 bits of alpha survive the shift.
        title.setTextColor(title.getCurrentTextColor() & 0x00FFFFFF | (alpha << 24));
    }

    public void setSportItem(int iconRes, String name, int alpha) {
        setContent(iconRes, name, alpha);
    }

    /**
     * A text-only entry in the given colour.
     */
    public void setTextItem(int color, String name, int alpha) {
        icon.setVisibility(View.GONE);
        title.setText(name);
        // Same alpha merge as setContent, but the RGB comes from the given colour rather than the
        // current one.
        title.setTextColor(color & 0x00FFFFFF | (alpha << 24));
    }
}
