/*
 * Binds a layout whose LinearLayout root holds loading and no-network areas, a reload button, a
 * horizontally scrolling menu and an InnerViewPager into final fields. Both inflate overloads lead
 * to bind, which resolves each child ID in order and builds the binding only when every one is
 * present. The root is stored twice, as rootView and rootView2, so when built by bind the two
 * fields refer to one object.
 */
package com.melnofen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.android.home_recommend.InnerViewPager;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

/**
 * 热门推荐
 */
public final class FragmentTopMatchesBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout homeRecommendMatchLoading;

    @NonNull
    public final LoadingView homeRecommendMatchLoadingView;

    @NonNull
    public final LinearLayout homeRecommendMatchMenuContainer;

    @NonNull
    public final HorizontalScrollView homeRecommendMatchMenuScrollHs;

    @NonNull
    public final RelativeLayout homeRecommendMatchNoNetwork;

    @NonNull
    public final InnerViewPager homeRecommendMatchViewpager;

    /**
     * Same object as rootView when built by bind: the root is cast once for this field and again
     * for rootView, so changes through either field affect one view.
     */
    @NonNull
    public final LinearLayout rootView2;

    /**
     * An AlphaTextView from the project's widget package, found by ID anywhere below the root
     * rather than only among direct children.
     */
    @NonNull
    public final AlphaTextView reloadBtn;

    /**
     * Stores arguments without checks; bind passes the same view for rootView and rootView2, but a
     * direct caller may pass two different views.
     */
    public FragmentTopMatchesBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout homeRecommendMatchLoading,
            @NonNull LoadingView homeRecommendMatchLoadingView,
            @NonNull LinearLayout homeRecommendMatchMenuContainer,
            @NonNull HorizontalScrollView homeRecommendMatchMenuScrollHs,
            @NonNull RelativeLayout homeRecommendMatchNoNetwork,
            @NonNull InnerViewPager homeRecommendMatchViewpager,
            @NonNull LinearLayout rootView2, @NonNull AlphaTextView reloadBtn) {
        this.rootView = rootView;
        this.homeRecommendMatchLoading = homeRecommendMatchLoading;
        this.homeRecommendMatchLoadingView = homeRecommendMatchLoadingView;
        this.homeRecommendMatchMenuContainer = homeRecommendMatchMenuContainer;
        this.homeRecommendMatchMenuScrollHs = homeRecommendMatchMenuScrollHs;
        this.homeRecommendMatchNoNetwork = homeRecommendMatchNoNetwork;
        this.homeRecommendMatchViewpager = homeRecommendMatchViewpager;
        this.rootView2 = rootView2;
        this.reloadBtn = reloadBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false): with no parent the inflater derives no layout
     * params for the root, and nothing is attached.
     */
    @NonNull
    public static FragmentTopMatchesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false and adds the root to parent itself only when asked, so
     * bind always gets the inflated root. parent must be non-null when attachToParent is true, or
     * addView throws NullPointerException.
     */
    @NonNull
    public static FragmentTopMatchesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_top_matches, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks IDs in field order and stops at the first missing one: if the loading container and
     * loading view exist but home_recommend_match_menu_container does not, id still holds that ID
     * and the exception names it.
     */
    @NonNull
    public static FragmentTopMatchesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.home_recommend_match_loading;
            LinearLayout homeRecommendMatchLoading = ViewBindings.findChildViewById(rootView, id);
            if (homeRecommendMatchLoading != null) {
                id = R.id.home_recommend_match_loading_view;
                LoadingView homeRecommendMatchLoadingView = ViewBindings.findChildViewById(rootView, id);
                if (homeRecommendMatchLoadingView != null) {
                    id = R.id.home_recommend_match_menu_container;
                    LinearLayout homeRecommendMatchMenuContainer = ViewBindings.findChildViewById(rootView, id);
                    if (homeRecommendMatchMenuContainer != null) {
                        id = R.id.home_recommend_match_menu_scroll_hs;
                        HorizontalScrollView homeRecommendMatchMenuScrollHs = ViewBindings.findChildViewById(rootView, id);
                        if (homeRecommendMatchMenuScrollHs != null) {
                            id = R.id.home_recommend_match_no_network;
                            RelativeLayout homeRecommendMatchNoNetwork = ViewBindings.findChildViewById(rootView, id);
                            if (homeRecommendMatchNoNetwork != null) {
                                id = R.id.home_recommend_match_viewpager;
                                InnerViewPager homeRecommendMatchViewpager = ViewBindings.findChildViewById(rootView, id);
                                if (homeRecommendMatchViewpager != null) {
                                    // rootView2 comes from the root itself, not a lookup, so it
                                    // has no null check and leaves id unchanged; a failed cast
                                    // here throws ClassCastException before reload_btn is
                                    // searched.
                                    LinearLayout rootView2 = (LinearLayout) rootView;
                                    id = R.id.reload_btn;
                                    AlphaTextView reloadBtn = ViewBindings.findChildViewById(rootView, id);
                                    if (reloadBtn != null) {
                                        return new FragmentTopMatchesBinding((LinearLayout) rootView,
                                                homeRecommendMatchLoading, homeRecommendMatchLoadingView,
                                                homeRecommendMatchMenuContainer, homeRecommendMatchMenuScrollHs,
                                                homeRecommendMatchNoNetwork, homeRecommendMatchViewpager, rootView2,
                                                reloadBtn);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after a null lookup; the error path below uses the id left by that
            // lookup.
            break missingId;
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // The message carries the resource name of the missing view, so the caller learns which ID
        // the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
