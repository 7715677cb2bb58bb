/*
 * Builds a binding for a LinearLayout-rooted layout: inflate creates the view and passes it to
 * bind, which stores it as the root without looking up any children.
 */
package com.melnofen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melnofen.androidgsavvggplay.R;

/**
 * @ClassName CompliancePolicyRequirementsDialogBinding
 */
public final class CompliancePolicyRequirementsDialogBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompliancePolicyRequirementsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent and attachToRoot false, so the root gets no layout params from a
    // parent and the caller must attach it.
    return bind(inflater.inflate(R.layout.compliance_policy_requirements_dialog, null, false));
  }

  @NonNull
  public static CompliancePolicyRequirementsDialogBinding bind(@NonNull View rootView) {
    CompliancePolicyRequirementsDialogBinding binding = new CompliancePolicyRequirementsDialogBinding();
    // The cast throws ClassCastException if the given root is not a LinearLayout.
    binding.rootView = (LinearLayout) rootView;
    return binding;
  }
}
