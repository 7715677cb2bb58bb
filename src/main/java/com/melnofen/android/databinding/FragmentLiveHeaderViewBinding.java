/*
 * Only wraps a LinearLayout root: getRoot returns the public field, which is null until something
 * outside this class assigns it.
 */
package com.melnofen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 直播赛事头布局
 */
public final class FragmentLiveHeaderViewBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
