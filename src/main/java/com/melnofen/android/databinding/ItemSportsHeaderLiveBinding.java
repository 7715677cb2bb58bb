/*
 * Binds a FrameLayout-rooted item holding a ConstraintLayout, an icon and two text views. The bind
 * method looks up each child by resource ID and keeps the results in final fields. It checks the
 * views in a fixed order and stops at the first one it cannot find, so a caller gets either a
 * fully populated binding or an exception naming that missing ID.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class ItemSportsHeaderLiveBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout clItem;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvTitle;

    public ItemSportsHeaderLiveBinding(@NonNull FrameLayout rootView,
                                       @NonNull ConstraintLayout clItem, @NonNull ImageView ivIcon,
                                       @NonNull TextView tvNumber, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.ivIcon = ivIcon;
        this.tvNumber = tvNumber;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSportsHeaderLiveBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the return; id still holds the ID
        // that failed, and the message below reports it.
        missingId: {
            id = R.id.cl_item;
            ConstraintLayout clItem = ViewBindings.findChildViewById(rootView, id);
            if (clItem == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_nubmer;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a root of another type throws ClassCastException
            // here instead of the missing-view error.
            return new ItemSportsHeaderLiveBinding((FrameLayout) rootView, clItem, ivIcon, tvNumber,
                    tvTitle);
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
