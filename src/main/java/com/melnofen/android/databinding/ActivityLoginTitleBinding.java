/*
 * Binds the activity_login_title layout, whose root must be a FrameLayout; both inflate overloads
 * build the view tree and then hand its root to bind, which wraps it.
 */
package com.melnofen.android.databinding;

import android.widget.FrameLayout;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import com.melnofen.androidgsavvggplay.R;

public final class ActivityLoginTitleBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a container, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the view is added by hand afterwards, so passing true with
        // a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_login_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginTitleBinding bind(@NonNull View rootView) {
        ActivityLoginTitleBinding binding = new ActivityLoginTitleBinding();
        // Throws ClassCastException when the given root is not a FrameLayout.
        binding.rootView = (FrameLayout) rootView;
        return binding;
    }
}
