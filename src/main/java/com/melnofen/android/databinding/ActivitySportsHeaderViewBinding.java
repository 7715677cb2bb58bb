/*
 * Wraps a LinearLayout root and seven views found beneath it: a nested header binding, two
 * RecyclerViews, an ImageView, a LinearLayout, a RelativeLayout and an AppCompatTextView. The
 * static bind looks each one up by id in a fixed order and passes them all to the constructor,
 * whose final fields keep them for the binding's lifetime. The first lookup that returns null
 * stops the bind, and that id's resource name goes into a NullPointerException message.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class ActivitySportsHeaderViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Holds a HeaderSportsLiveBinding built from the header_sports_live view rather than the raw
     * view itself.
     */
    @NonNull
    public final HeaderSportsLiveBinding headerSportsLive;

    @NonNull
    public final RecyclerView liveMenuGrid;

    @NonNull
    public final ImageView liveMenuShow;

    @NonNull
    public final LinearLayout llLiveTab;

    @NonNull
    public final RelativeLayout rlLiveMenuShow;

    @NonNull
    public final RecyclerView rvLiveTab;

    @NonNull
    public final AppCompatTextView tvLiveMenuShow;

    public ActivitySportsHeaderViewBinding(@NonNull LinearLayout rootView,
                                           @NonNull HeaderSportsLiveBinding headerSportsLive, @NonNull RecyclerView liveMenuGrid,
                                           @NonNull ImageView liveMenuShow, @NonNull LinearLayout llLiveTab,
                                           @NonNull RelativeLayout rlLiveMenuShow, @NonNull RecyclerView rvLiveTab,
                                           @NonNull AppCompatTextView tvLiveMenuShow) {
        this.rootView = rootView;
        this.headerSportsLive = headerSportsLive;
        this.liveMenuGrid = liveMenuGrid;
        this.liveMenuShow = liveMenuShow;
        this.llLiveTab = llLiveTab;
        this.rlLiveMenuShow = rlLiveMenuShow;
        this.rvLiveTab = rvLiveTab;
        this.tvLiveMenuShow = tvLiveMenuShow;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup searches the views under rootView by id; for example, if live_menu_grid is
     * absent, the header binding is already built but is discarded and the exception names
     * live_menu_grid.
     */
    @NonNull
    public static ActivitySportsHeaderViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            View headerSportsLive;
            id = R.id.header_sports_live;
            headerSportsLive = ViewBindings.findChildViewById(rootView, id);
            if (headerSportsLive == null) {
                break missingId;
            }
            // Built as soon as its view is found, before the later lookups run.
            HeaderSportsLiveBinding headerSportsLiveBinding = HeaderSportsLiveBinding.bind(headerSportsLive);

            RecyclerView liveMenuGrid;
            id = R.id.live_menu_grid;
            liveMenuGrid = ViewBindings.findChildViewById(rootView, id);
            if (liveMenuGrid == null) {
                break missingId;
            }

            ImageView liveMenuShow;
            id = R.id.live_menu_show;
            liveMenuShow = ViewBindings.findChildViewById(rootView, id);
            if (liveMenuShow == null) {
                break missingId;
            }

            LinearLayout llLiveTab;
            id = R.id.ll_live_tab;
            llLiveTab = ViewBindings.findChildViewById(rootView, id);
            if (llLiveTab == null) {
                break missingId;
            }

            RelativeLayout rlLiveMenuShow;
            id = R.id.rl_live_menu_show;
            rlLiveMenuShow = ViewBindings.findChildViewById(rootView, id);
            if (rlLiveMenuShow == null) {
                break missingId;
            }

            RecyclerView rvLiveTab;
            id = R.id.rv_live_tab;
            rvLiveTab = ViewBindings.findChildViewById(rootView, id);
            if (rvLiveTab == null) {
                break missingId;
            }

            AppCompatTextView tvLiveMenuShow;
            id = R.id.tv_live_menu_show;
            tvLiveMenuShow = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveMenuShow == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
            // rootView is not a LinearLayout.
            return new ActivitySportsHeaderViewBinding((LinearLayout) rootView, headerSportsLiveBinding,
                    liveMenuGrid, liveMenuShow, llLiveTab, rlLiveMenuShow, rvLiveTab, tvLiveMenuShow);
        }
        // id still holds the constant last assigned, which is the one whose lookup came back null;
        // getResourceName turns it into a package:type/name string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
