/*
 * Exposes a RelativeLayout as this ViewBinding's root; getRoot returns the public rootView field
 * as it was last assigned.
 */
package com.melnofen.android.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityFindAccountForSendSmsBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

}
