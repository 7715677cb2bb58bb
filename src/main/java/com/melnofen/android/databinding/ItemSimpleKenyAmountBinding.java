/*
 * Exposes a LinearLayout root through getRoot for ViewBinding callers; getRoot simply returns the
 * current value of the public rootView field.
 */
package com.melnofen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSimpleKenyAmountBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
