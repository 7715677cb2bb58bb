/*
 * Exposes a publicly assignable ConstraintLayout field as the ViewBinding root, and getRoot
 * returns whatever that field currently holds.
 */
package com.melnofen.android.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MyPointsGuideBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootLayout;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
