package com.melnofen.android.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName CompliancePolicyRequirementsDialogBinding
 */
public final class CompliancePolicyRequirementsDialogBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  /**
   * Returns the current rootView; the field is public and can be reassigned.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
