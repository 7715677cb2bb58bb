/*
 * Holds typed references to the tab containers, horizontal scrollers, text label and other views
 * of a sports header whose root is a LinearLayout. The class has no inflate method, so the layout
 * is inflated elsewhere and its root is passed to bind. bind finds each child by resource ID in a
 * fixed order and hands them all to the constructor, which only stores them in final fields. If
 * any ID is absent, bind throws rather than returning a partly filled binding.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.android.widget.CustomHorizontalScrollView;
import com.melnofen.androidgsavvggplay.R;

/**
 * 体育赛事头布局
 */
public final class FragmentHomeSportsHeaderNewBinding implements ViewBinding {
    /**
     * The view passed to bind, stored after a cast to LinearLayout; getRoot returns this same
     * object.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed only as View, so callers need a cast to use any subclass methods; screenAnchor below
     * is the same.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout llSportTabContainer;

    @NonNull
    public final LinearLayout llSportTabContainer2;

    @NonNull
    public final LinearLayout llSportTabHoverContainer;

    @NonNull
    public final RelativeLayout rlScreenContainer;

    @NonNull
    public final RelativeLayout rlSportTabContainer;

    @NonNull
    public final View screenAnchor;

    @NonNull
    public final HorizontalScrollView sportTabHoverScroll;

    /**
     * sportTabScroll and sportTabScroll2 are the project's CustomHorizontalScrollView, while
     * sportTabHoverScroll above is a plain HorizontalScrollView, so only these two expose that
     * subclass's methods.
     */
    @NonNull
    public final CustomHorizontalScrollView sportTabScroll;

    @NonNull
    public final CustomHorizontalScrollView sportTabScroll2;

    @NonNull
    public final TextView tvSportText;

    public FragmentHomeSportsHeaderNewBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull LinearLayout llSportTabContainer, @NonNull LinearLayout llSportTabContainer2,
            @NonNull LinearLayout llSportTabHoverContainer, @NonNull RelativeLayout rlScreenContainer,
            @NonNull RelativeLayout rlSportTabContainer, @NonNull View screenAnchor,
            @NonNull HorizontalScrollView sportTabHoverScroll, @NonNull CustomHorizontalScrollView sportTabScroll,
            @NonNull CustomHorizontalScrollView sportTabScroll2, @NonNull TextView tvSportText) {
        this.rootView = rootView;
        this.divider = divider;
        this.llSportTabContainer = llSportTabContainer;
        this.llSportTabContainer2 = llSportTabContainer2;
        this.llSportTabHoverContainer = llSportTabHoverContainer;
        this.rlScreenContainer = rlScreenContainer;
        this.rlSportTabContainer = rlSportTabContainer;
        this.screenAnchor = screenAnchor;
        this.sportTabHoverScroll = sportTabHoverScroll;
        this.sportTabScroll = sportTabScroll;
        this.sportTabScroll2 = sportTabScroll2;
        this.tvSportText = tvSportText;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers get the root without a
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each child with ViewBindings.findChildViewById, which searches the views below
     * rootView and returns null when none has the ID. Each ID is written to id before its lookup,
     * so a failed lookup leaves id naming the missing view. Lookups run in field order and stop at
     * the first failure: if divider is found but ll_sport_tab_container is not, the message names
     * ll_sport_tab_container even when later views are missing too.
     */
    @NonNull
    public static FragmentHomeSportsHeaderNewBinding bind(@NonNull View rootView) {
        int id;
        // Every failed null check falls through the nested ifs to the break at the end of this
        // block; the only way out without throwing is the return in the innermost if.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = R.id.ll_sport_tab_container;
                LinearLayout llSportTabContainer = ViewBindings.findChildViewById(rootView, id);
                if (llSportTabContainer != null) {
                    id = R.id.ll_sport_tab_container2;
                    LinearLayout llSportTabContainer2 = ViewBindings.findChildViewById(rootView, id);
                    if (llSportTabContainer2 != null) {
                        id = R.id.ll_sport_tab_hover_container;
                        LinearLayout llSportTabHoverContainer = ViewBindings.findChildViewById(rootView, id);
                        if (llSportTabHoverContainer != null) {
                            id = R.id.rl_screen_container;
                            RelativeLayout rlScreenContainer = ViewBindings.findChildViewById(rootView, id);
                            if (rlScreenContainer != null) {
                                id = R.id.rl_sport_tab_container;
                                RelativeLayout rlSportTabContainer = ViewBindings.findChildViewById(rootView, id);
                                if (rlSportTabContainer != null) {
                                    id = R.id.screen_anchor;
                                    View screenAnchor = ViewBindings.findChildViewById(rootView, id);
                                    if (screenAnchor != null) {
                                        id = R.id.sport_tab_hover_scroll;
                                        HorizontalScrollView sportTabHoverScroll = ViewBindings.findChildViewById(rootView, id);
                                        if (sportTabHoverScroll != null) {
                                            id = R.id.sport_tab_scroll;
                                            CustomHorizontalScrollView sportTabScroll = ViewBindings.findChildViewById(rootView, id);
                                            if (sportTabScroll != null) {
                                                id = R.id.sport_tab_scroll2;
                                                CustomHorizontalScrollView sportTabScroll2 = ViewBindings.findChildViewById(rootView, id);
                                                if (sportTabScroll2 != null) {
                                                    id = R.id.tv_sport_text;
                                                    TextView tvSportText = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvSportText != null) {
                                                        // The cast throws ClassCastException if the root is
                                                        // not a LinearLayout, even when all eleven children
                                                        // were found.
                                                        return new FragmentHomeSportsHeaderNewBinding((LinearLayout) rootView, divider,
                                                                llSportTabContainer, llSportTabContainer2, llSportTabHoverContainer, rlScreenContainer,
                                                                rlSportTabContainer, screenAnchor, sportTabHoverScroll, sportTabScroll, sportTabScroll2,
                                                                tvSportText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after some lookup returned null; jumps to the error path below with id
            // still set.
            break missingId;
        }
        // Turns the numeric ID into its resource name, of the form package:id/entry, so the
        // message names the missing view readably.
        String resourceName = rootView.getResources().getResourceName(id);
        // Callers get this NullPointerException instead of ever receiving a binding with a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
