/*
 * Exposes a ConstraintLayout root through getRoot for ViewBinding callers; getRoot simply returns
 * the current value of the public rootView field.
 */
package com.melnofen.android.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemVerifyMobileBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
