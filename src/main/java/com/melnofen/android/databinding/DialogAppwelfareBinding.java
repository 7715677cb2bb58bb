/*
 * Binds a dialog layout whose root is a ConstraintLayout to typed fields for nine of its child
 * views. bind looks up each child by resource ID in a fixed order. It either returns a binding
 * holding all of them or throws, naming the first ID it could not find. The constructor only
 * stores the references, and getRoot returns the root that was passed to bind.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class DialogAppwelfareBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; every other field is a view found beneath it
   * by ID.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGifts;

  @NonNull
  public final TextView btnNow;

  @NonNull
  public final ConstraintLayout clGifts;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvGifts;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvUntil;

  public DialogAppwelfareBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGifts,
      @NonNull TextView btnNow, @NonNull ConstraintLayout clGifts, @NonNull ImageView ivClose,
      @NonNull TextView tvAmount, @NonNull TextView tvGifts, @NonNull TextView tvName,
      @NonNull TextView tvOriginal, @NonNull TextView tvUntil) {
    this.rootView = rootView;
    this.btnGifts = btnGifts;
    this.btnNow = btnNow;
    this.clGifts = clGifts;
    this.ivClose = ivClose;
    this.tvAmount = tvAmount;
    this.tvGifts = tvGifts;
    this.tvName = tvName;
    this.tvOriginal = tvOriginal;
    this.tvUntil = tvUntil;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the ConstraintLayout root of the inflated layout. The cast on the return is
   * unchecked, so a root of another type fails with ClassCastException, and only after all nine
   * lookups have succeeded.
   */
  @NonNull
  public static DialogAppwelfareBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the resource
    // ID of the view that was not found.
    int id;
    // A null lookup breaks out of this block to the error path. Falling through to the return
    // means every child was found.
    missingId: {
      id = R.id.btn_gifts;
      TextView btnGifts = ViewBindings.findChildViewById(rootView, id);
      if (btnGifts == null) {
        break missingId;
      }

      id = R.id.btn_now;
      TextView btnNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNow == null) {
        break missingId;
      }

      id = R.id.cl_gifts;
      ConstraintLayout clGifts = ViewBindings.findChildViewById(rootView, id);
      if (clGifts == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_gifts;
      TextView tvGifts = ViewBindings.findChildViewById(rootView, id);
      if (tvGifts == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_original;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.tv_until;
      TextView tvUntil = ViewBindings.findChildViewById(rootView, id);
      if (tvUntil == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views, in the order btn_gifts through
      // tv_until.
      return new DialogAppwelfareBinding((ConstraintLayout) rootView, btnGifts, btnNow, clGifts,
          ivClose, tvAmount, tvGifts, tvName, tvOriginal, tvUntil);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. For
    // example, if only tv_until is missing, the earlier eight lookups pass and the message names
    // tv_until.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
