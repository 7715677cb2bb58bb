/*
 * Binds the new home fragment layout, whose root is a RelativeLayout holding nine directly
 * looked-up views plus two included headers that get bindings of their own. inflate creates the
 * tree and passes its root to bind. bind checks each required ID in a fixed order and either
 * returns a fully populated holder or throws a NullPointerException naming the first ID it could
 * not find. The two header fields are nested bindings, so their children are reached through those
 * objects rather than through this class.
 */
package com.melnofen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.android.widget.CustomView;
import com.melnofen.android.widget.LoadingReloadView;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

public final class FragmentHomeNewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView bottomNoticeButton;

    @NonNull
    public final CustomView floatAdView;

    @NonNull
    public final CustomView floatPalmPayView;

    @NonNull
    public final FrameLayout homeFrame;

    @NonNull
    public final RelativeLayout noNetworkLayout;

    /**
     * Holds the object returned by FragmentHomeLiveHeaderNewBinding.bind for the included live
     * header view, not that view itself.
     */
    @NonNull
    public final FragmentHomeLiveHeaderNewBinding liveHeader;

    @NonNull
    public final LinearLayout guideCloseLayout;

    @NonNull
    public final LoadingReloadView loadingView;

    @NonNull
    public final AlphaTextView reloadButton;

    @NonNull
    public final RelativeLayout homeGuideLayout;

    /**
     * Like liveHeader, this is the nested result of binding the included sports header view.
     */
    @NonNull
    public final FragmentHomeSportsHeaderNewBinding sportsHeader;

    /**
     * Takes already-resolved views and nested bindings and stores them unchecked, so bind is the
     * path that ties them to the inflated layout.
     */
    public FragmentHomeNewBinding(@NonNull RelativeLayout rootLayout,
            @NonNull TextView bottomNoticeButton,
            @NonNull CustomView floatAdView,
            @NonNull CustomView floatPalmPayView,
            @NonNull FrameLayout homeFrame,
            @NonNull RelativeLayout noNetworkLayout,
            @NonNull FragmentHomeLiveHeaderNewBinding liveHeader,
            @NonNull LinearLayout guideCloseLayout,
            @NonNull LoadingReloadView loadingView,
            @NonNull AlphaTextView reloadButton,
            @NonNull RelativeLayout homeGuideLayout,
            @NonNull FragmentHomeSportsHeaderNewBinding sportsHeader) {
        this.rootLayout = rootLayout;
        this.bottomNoticeButton = bottomNoticeButton;
        this.floatAdView = floatAdView;
        this.floatPalmPayView = floatPalmPayView;
        this.homeFrame = homeFrame;
        this.noNetworkLayout = noNetworkLayout;
        this.liveHeader = liveHeader;
        this.guideCloseLayout = guideCloseLayout;
        this.loadingView = loadingView;
        this.reloadButton = reloadButton;
        this.homeGuideLayout = homeGuideLayout;
        this.sportsHeader = sportsHeader;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentHomeNewBinding bind(@NonNull View view) {
        int id;
        // id is rewritten before every lookup so that, when a break fires, it still names the
        // child that was missing; e.g. if frame_home is absent after the first three views are
        // found, the exception below names frame_home.
        missingId: {
            id = R.id.button_bottom_notice;
            TextView bottomNoticeButton = ViewBindings.findChildViewById(view, id);
            if (bottomNoticeButton == null) {
                break missingId;
            }

            id = R.id.float_ad_cv;
            CustomView floatAdView = ViewBindings.findChildViewById(view, id);
            if (floatAdView == null) {
                break missingId;
            }

            id = R.id.float_palm_pay_cv;
            CustomView floatPalmPayView = ViewBindings.findChildViewById(view, id);
            if (floatPalmPayView == null) {
                break missingId;
            }

            id = R.id.frame_home;
            FrameLayout homeFrame = ViewBindings.findChildViewById(view, id);
            if (homeFrame == null) {
                break missingId;
            }

            id = R.id.home_no_network;
            RelativeLayout noNetworkLayout = ViewBindings.findChildViewById(view, id);
            if (noNetworkLayout == null) {
                break missingId;
            }

            id = R.id.live_header_new;
            // The include is first located as a plain View so that its absence is reported with
            // this layout's ID, and only then is the header's own binding built from it.
            View liveHeader = ViewBindings.findChildViewById(view, id);
            if (liveHeader == null) {
                break missingId;
            }
            // Any exception thrown by the nested bind propagates straight out of this method
            // before the remaining lookups run, so a failing header is reported ahead of any later
            // missing ID.
            FragmentHomeLiveHeaderNewBinding binding_liveHeader = FragmentHomeLiveHeaderNewBinding.bind(liveHeader);

            id = R.id.ll_new_home_guide_item_close;
            LinearLayout guideCloseLayout = ViewBindings.findChildViewById(view, id);
            if (guideCloseLayout == null) {
                break missingId;
            }

            id = R.id.lr_loading;
            LoadingReloadView loadingView = ViewBindings.findChildViewById(view, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.reload_btn;
            AlphaTextView reloadButton = ViewBindings.findChildViewById(view, id);
            if (reloadButton == null) {
                break missingId;
            }

            id = R.id.rl_new_home_guide_item;
            RelativeLayout homeGuideLayout = ViewBindings.findChildViewById(view, id);
            if (homeGuideLayout == null) {
                break missingId;
            }

            id = R.id.sports_header_new;
            View sportsHeader = ViewBindings.findChildViewById(view, id);
            if (sportsHeader == null) {
                break missingId;
            }
            // Same pattern as the live header: the nested bind runs only after the include root
            // has been found.
            FragmentHomeSportsHeaderNewBinding binding_sportsHeader = FragmentHomeSportsHeaderNewBinding.bind(sportsHeader);

            // Casting view to RelativeLayout assumes the bound view is this layout's root; another
            // root type throws ClassCastException.
            return new FragmentHomeNewBinding((RelativeLayout) view, bottomNoticeButton,
                    floatAdView, floatPalmPayView, homeFrame, noNetworkLayout,
                    binding_liveHeader, guideCloseLayout, loadingView, reloadButton,
                    homeGuideLayout, binding_sportsHeader);
        }
        // Reached only through a break; getResourceName turns the saved numeric ID into its
        // qualified resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with a null parent and no attachment, so the root gets no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so bind receives the layout root rather than the parent; when
        // attachToParent is true the root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
