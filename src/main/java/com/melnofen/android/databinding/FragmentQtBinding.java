/*
 * getRoot yields the public NestedScrollView field as is; this class never assigns it, so it is
 * null until set elsewhere.
 */
package com.melnofen.android.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentQtBinding implements ViewBinding {
    @NonNull
    public NestedScrollView rootView;

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
