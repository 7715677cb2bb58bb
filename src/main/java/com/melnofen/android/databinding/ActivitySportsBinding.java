package com.melnofen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

/**
 * Binds a RelativeLayout root that holds a jalvedor view, a live frame and a live header.
 */
public final class ActivitySportsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Built from the child with id cl_jalvedor, so the field name does not match its id.
     */
    @NonNull
    public final ViewJalvedorBinding jalvedorBinding;

    @NonNull
    public final FrameLayout frameLive;

    @NonNull
    public final HeaderSportsLiveBinding headerSportsLive;

    /**
     * Stores the arguments as given without checks; bind is the path that verifies each view
     * exists.
     */
    public ActivitySportsBinding(@NonNull RelativeLayout rootView,
                                 @NonNull ViewJalvedorBinding jalvedorBinding, @NonNull FrameLayout frameLive,
                                 @NonNull HeaderSportsLiveBinding headerSportsLive) {
        this.rootView = rootView;
        this.jalvedorBinding = jalvedorBinding;
        this.frameLive = frameLive;
        this.headerSportsLive = headerSportsLive;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up cl_jalvedor, frame_live and header_sports_live in that order, and the first absent
     * one aborts the bind.
     */
    @NonNull
    public static ActivitySportsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            View clJalvedor;
            // id is set before each lookup so that the exception below names the view that was
            // missing.
            id = R.id.cl_jalvedor;
            clJalvedor = ViewBindings.findChildViewById(rootView, id);
            if (clJalvedor == null) {
                break missingId;
            }
            ViewJalvedorBinding jalvedorBinding = ViewJalvedorBinding.bind(clJalvedor);

            FrameLayout frameLive;
            id = R.id.frame_live;
            frameLive = ViewBindings.findChildViewById(rootView, id);
            if (frameLive == null) {
                break missingId;
            }

            View headerSportsLive;
            id = R.id.header_sports_live;
            headerSportsLive = ViewBindings.findChildViewById(rootView, id);
            if (headerSportsLive == null) {
                break missingId;
            }
            HeaderSportsLiveBinding headerSportsLiveBinding = HeaderSportsLiveBinding.bind(headerSportsLive);

            // The cast throws ClassCastException if the root passed in is not a RelativeLayout.
            return new ActivitySportsBinding((RelativeLayout) rootView, jalvedorBinding,
                    frameLive, headerSportsLiveBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
