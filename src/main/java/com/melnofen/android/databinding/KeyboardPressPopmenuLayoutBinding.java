/*
 * Exposes a FrameLayout root through getRoot for ViewBinding callers; getRoot simply returns the
 * current value of the public rootView field.
 */
package com.melnofen.android.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class KeyboardPressPopmenuLayoutBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
