/*
 * getRoot returns the public RelativeLayout field unchanged; the class never writes it, so it
 * stays null until set elsewhere.
 */
package com.melnofen.android.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPreNoMatchBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
