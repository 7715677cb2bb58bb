/*
 * Binds the new-home-page guide dialog layout. inflate builds the view tree and hands its root to
 * bind, which finds six required children by ID and wraps them, together with the root, in a
 * holder whose fields are final. bind fails fast with a NullPointerException naming the first
 * missing ID. Callers therefore either get every field populated or no binding at all.
 */
package com.melnofen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class FragmentDialogNewHomePageGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView nextButton;

    @NonNull
    public final TextView skipButton;

    @NonNull
    public final ImageView guideImage;

    @NonNull
    public final ImageView handImage;

    @NonNull
    public final TextView guideText;

    @NonNull
    public final TextView guideTitle;

    /**
     * Stores the given references as they are, with no lookups or checks, so bind is the path that
     * ties every field to the inflated layout.
     */
    public FragmentDialogNewHomePageGuideBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView nextButton,
            @NonNull TextView skipButton,
            @NonNull ImageView guideImage,
            @NonNull ImageView handImage,
            @NonNull TextView guideText,
            @NonNull TextView guideTitle) {
        this.rootLayout = rootLayout;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.guideImage = guideImage;
        this.handImage = handImage;
        this.guideText = guideText;
        this.guideTitle = guideTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentDialogNewHomePageGuideBinding bind(@NonNull View view) {
        int id;
        // Each lookup first writes its ID to id, so when a child is absent the break leaves id
        // naming that child; e.g. if btn_next is found but btn_skip is not, the exception below
        // names btn_skip.
        missingId: {
            id = R.id.btn_next;
            TextView nextButton = ViewBindings.findChildViewById(view, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.btn_skip;
            TextView skipButton = ViewBindings.findChildViewById(view, id);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.iv_guide_img;
            ImageView guideImage = ViewBindings.findChildViewById(view, id);
            if (guideImage == null) {
                break missingId;
            }

            id = R.id.iv_hand_img;
            ImageView handImage = ViewBindings.findChildViewById(view, id);
            if (handImage == null) {
                break missingId;
            }

            id = R.id.tv_guide_text;
            TextView guideText = ViewBindings.findChildViewById(view, id);
            if (guideText == null) {
                break missingId;
            }

            id = R.id.tv_guide_title;
            TextView guideTitle = ViewBindings.findChildViewById(view, id);
            if (guideTitle == null) {
                break missingId;
            }

            // The cast assumes the bound view is the layout's ConstraintLayout root; any other
            // root type throws ClassCastException here.
            return new FragmentDialogNewHomePageGuideBinding((ConstraintLayout) view, nextButton,
                    skipButton, guideImage, handImage, guideText, guideTitle);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentDialogNewHomePageGuideBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent means the root gets no parent-derived layout params and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogNewHomePageGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching, so the returned View is the
        // layout root rather than the parent, while a non-null parent still supplies layout
        // params; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_dialog_new_home_page_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
