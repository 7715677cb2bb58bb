/*
 * Exposes a ConstraintLayout as this ViewBinding's root; getRoot returns the public rootView field
 * as it was last assigned.
 */
package com.melnofen.android.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityFlashBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
