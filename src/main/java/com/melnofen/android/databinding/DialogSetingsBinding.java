/*
 * Binds a dialog layout rooted in a ConstraintLayout to final references for seven child views:
 * one ImageView, four LinearLayouts and two TextViews. The static bind looks each child up by
 * resource id beneath the given root in a fixed order, and the first null result leaves the
 * labelled block so that a NullPointerException naming that resource is thrown. When every lookup
 * succeeds, bind casts the root and passes the views to the constructor, and getRoot later returns
 * that same root.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class DialogSetingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout changePasswordLayout;

  @NonNull
  public final LinearLayout checkUpdatesLayout;

  @NonNull
  public final LinearLayout faqLayout;

  @NonNull
  public final LinearLayout kycLayout;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the given views as they are. The four LinearLayout parameters share one type, as do the
   * two TextViews, so arguments passed in the wrong order still compile but bind the wrong rows.
   */
  public DialogSetingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull LinearLayout changePasswordLayout, @NonNull LinearLayout checkUpdatesLayout,
      @NonNull LinearLayout faqLayout, @NonNull LinearLayout kycLayout,
      @NonNull TextView logoutText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.changePasswordLayout = changePasswordLayout;
    this.checkUpdatesLayout = checkUpdatesLayout;
    this.faqLayout = faqLayout;
    this.kycLayout = kycLayout;
    this.logoutText = logoutText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any break lands after this block with id still holding the failed lookup. For example, if
    // ll_faq is absent, the first four lookups pass and the message names ll_faq's resource.
    missingId: {
      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ll_change_the_password;
      LinearLayout changePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLayout == null) {
        break missingId;
      }

      id = R.id.ll_check_for_updates;
      LinearLayout checkUpdatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdatesLayout == null) {
        break missingId;
      }

      id = R.id.ll_faq;
      LinearLayout faqLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqLayout == null) {
        break missingId;
      }

      id = R.id.ll_kyc;
      LinearLayout kycLayout = ViewBindings.findChildViewById(rootView, id);
      if (kycLayout == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast runs only after all seven children are found, so a root of another type fails
      // here with ClassCastException instead of the missing-view message.
      return new DialogSetingsBinding((ConstraintLayout) rootView, closeButton, changePasswordLayout,
          checkUpdatesLayout, faqLayout, kycLayout, logoutText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
