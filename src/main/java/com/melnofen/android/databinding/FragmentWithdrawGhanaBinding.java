/*
 * Only exposes a NestedScrollView root: getRoot returns the public field, which nothing in this
 * class assigns, so it is null until set elsewhere.
 */
package com.melnofen.android.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * 提现（GHA）
 */
public final class FragmentWithdrawGhanaBinding implements ViewBinding {
    @NonNull
    public NestedScrollView rootView;

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
