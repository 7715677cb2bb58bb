/*
 * Exposes a LinearLayout root through getRoot for ViewBinding callers; the root is whatever is
 * stored in the public rootView field.
 */
package com.melnofen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemNigeriaDepositOtherPayBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
