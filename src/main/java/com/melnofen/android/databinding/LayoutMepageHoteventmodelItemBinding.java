/*
 * Exposes a RelativeLayout root through getRoot for ViewBinding callers; the root is whatever a
 * caller stores in the public rootView field.
 */
package com.melnofen.android.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutMepageHoteventmodelItemBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
