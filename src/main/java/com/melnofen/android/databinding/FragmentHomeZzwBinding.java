/*
 * Binds the home screen layout, rooted at a ConstraintLayout, into final fields so callers reach
 * its list, loading, refresh and container views without repeated lookups. inflate builds the
 * layout and passes its root to bind, which finds each child by ID in a fixed order. The two
 * included headers are kept as their own binding objects: bind finds each header's root view and
 * passes it to that header binding's bind, so the sports header's children are checked within the
 * same call. A missing view ends binding with an exception.
 */
package com.melnofen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.android.widget.CustomView;
import com.melnofen.android.widget.LoadingReloadView;
import com.baoyz.widget.PullRefreshLayout;
import com.melnofen.androidgsavvggplay.R;

/**
 * 主页
 */
public final class FragmentHomeZzwBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView flFragment;

    @NonNull
    public final CustomView floatPalmPayCv;

    /**
     * A nested binding, not a View; its root is the view found under R.id.live_header_new.
     */
    @NonNull
    public final FragmentHomeLiveHeaderNewBinding liveHeaderNew;

    @NonNull
    public final LoadingReloadView lrLoading;

    @NonNull
    public final RecyclerView reHome;

    /**
     * Nested binding for the view under R.id.sports_header_new, giving access to that header's tab
     * scrollers and containers through its own fields.
     */
    @NonNull
    public final FragmentHomeSportsHeaderNewBinding sportsHeaderNew;

    @NonNull
    public final PullRefreshLayout swipeRefreshLayout;

    public FragmentHomeZzwBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView flFragment, @NonNull CustomView floatPalmPayCv,
            @NonNull FragmentHomeLiveHeaderNewBinding liveHeaderNew,
            @NonNull LoadingReloadView lrLoading, @NonNull RecyclerView reHome,
            @NonNull FragmentHomeSportsHeaderNewBinding sportsHeaderNew,
            @NonNull PullRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.flFragment = flFragment;
        this.floatPalmPayCv = floatPalmPayCv;
        this.liveHeaderNew = liveHeaderNew;
        this.lrLoading = lrLoading;
        this.reHome = reHome;
        this.sportsHeaderNew = sportsHeaderNew;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Always inflates with attachToParent false and then adds the root to parent only when asked,
     * so bind receives the inflated root rather than parent. parent must be non-null when
     * attachToParent is true, or addView throws NullPointerException.
     */
    @NonNull
    public static FragmentHomeZzwBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent even without attaching lets the inflater build the root's layout params
        // for that parent type.
        View root = inflater.inflate(R.layout.fragment_home_zzw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Uses the same first-missing-ID scheme as the sports header binding: id holds the current
     * lookup's ID, and a null result exits the nested checks to the error path.
     */
    @NonNull
    public static FragmentHomeZzwBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fl_fragment;
            FragmentContainerView flFragment = ViewBindings.findChildViewById(rootView, id);
            if (flFragment != null) {
                id = R.id.float_palm_pay_cv;
                CustomView floatPalmPayCv = ViewBindings.findChildViewById(rootView, id);
                if (floatPalmPayCv != null) {
                    id = R.id.live_header_new;
                    View liveHeaderNew = ViewBindings.findChildViewById(rootView, id);
                    if (liveHeaderNew != null) {
                        // The constructor stores this binding, not the raw view found under
                        // live_header_new.
                        FragmentHomeLiveHeaderNewBinding binding_liveHeaderNew = FragmentHomeLiveHeaderNewBinding
                                .bind(liveHeaderNew);
                        id = R.id.lr_loading;
                        LoadingReloadView lrLoading = ViewBindings.findChildViewById(rootView, id);
                        if (lrLoading != null) {
                            id = R.id.re_home;
                            RecyclerView reHome = ViewBindings.findChildViewById(rootView, id);
                            if (reHome != null) {
                                id = R.id.sports_header_new;
                                View sportsHeaderNew = ViewBindings.findChildViewById(rootView, id);
                                if (sportsHeaderNew != null) {
                                    // Runs before swipeRefreshLayout is looked up, so a view
                                    // missing inside the sports header is reported by that
                                    // header's bind even if swipeRefreshLayout is absent too.
                                    FragmentHomeSportsHeaderNewBinding binding_sportsHeaderNew = FragmentHomeSportsHeaderNewBinding
                                            .bind(sportsHeaderNew);
                                    id = R.id.swipeRefreshLayout;
                                    PullRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (swipeRefreshLayout != null) {
                                        // Throws ClassCastException if the root is not a
                                        // ConstraintLayout.
                                        return new FragmentHomeZzwBinding((ConstraintLayout) rootView, flFragment,
                                                floatPalmPayCv, binding_liveHeaderNew, lrLoading, reHome,
                                                binding_sportsHeaderNew, swipeRefreshLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the last assigned ID, the one whose lookup failed, to a name of the form
        // package:id/entry for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
