/*
 * Binds a dialog layout rooted in a ConstraintLayout to final references for an ImageView, a
 * LoadingReloadView and a RecyclerView. The static bind looks the three ids up beneath the root in
 * that order. It throws NullPointerException carrying the first missing id's resource name, and
 * otherwise builds the binding, whose getRoot returns the cast root.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.android.widget.LoadingReloadView;
import com.melnofen.androidgsavvggplay.R;

public final class DialogSportslivetimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LoadingReloadView loadingView;

  @NonNull
  public final RecyclerView dialogRecycler;

  public DialogSportslivetimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull LoadingReloadView loadingView,
      @NonNull RecyclerView dialogRecycler) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loadingView = loadingView;
    this.dialogRecycler = dialogRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSportslivetimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // For example, when rv_dialog is the only missing child, both earlier lookups pass, id stays
    // at R.id.rv_dialog and the error names that resource.
    missingId: {
      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.lr_loading;
      LoadingReloadView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rv_dialog;
      RecyclerView dialogRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecycler == null) {
        break missingId;
      }

      // The three arguments have distinct types, so the compiler rejects a misordered call. The
      // root cast throws ClassCastException if the root is another view type.
      return new DialogSportslivetimeBinding((ConstraintLayout) rootView, closeButton, loadingView,
          dialogRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
