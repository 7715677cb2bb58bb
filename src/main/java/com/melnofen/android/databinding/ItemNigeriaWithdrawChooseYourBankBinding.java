/*
 * Exposes a FrameLayout root through getRoot for ViewBinding callers; the root is whatever a
 * caller stores in the public rootView field.
 */
package com.melnofen.android.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemNigeriaWithdrawChooseYourBankBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
