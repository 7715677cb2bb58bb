/*
 * Binds a FrameLayout root whose descendants include loading, error and no-data layouts, a no-data
 * icon and text, and an AlphaTextView reload button. bind finds the six children below the root in
 * id order and passes them, with the root cast to FrameLayout, to the constructor. A missing child
 * ends in a NullPointerException naming its id. getRoot returns that FrameLayout.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat errorLayout;

  @NonNull
  public final LinearLayoutCompat loadingLayout;

  @NonNull
  public final LinearLayoutCompat noDataLayout;

  @NonNull
  public final ImageView noDataIcon;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final AlphaTextView reloadButton;

  /**
   * The parameter order, with the icon first and the text last, differs from the field order; bind
   * passes arguments in this parameter order, and each is stored in the field of the same name.
   */
  public LoadingLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView noDataIcon,
      @NonNull LinearLayoutCompat errorLayout, @NonNull LinearLayoutCompat loadingLayout,
      @NonNull LinearLayoutCompat noDataLayout, @NonNull AlphaTextView reloadButton,
      @NonNull TextView noDataText) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.loadingLayout = loadingLayout;
    this.noDataLayout = noDataLayout;
    this.noDataIcon = noDataIcon;
    this.noDataText = noDataText;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    // The id of the first missing child is kept for the error message.
    int id;
    // Order is iv_nodata, ll_error, ll_loading, ll_nodata, reload_btn, tv_nodata. For example,
    // with ll_error missing, iv_nodata is found, the second lookup yields null, and the error
    // names ll_error even if later views are also absent.
    missingId: {
      id = R.id.iv_nodata;
      ImageView noDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (noDataIcon == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayoutCompat errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayoutCompat loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.ll_nodata;
      LinearLayoutCompat noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      AlphaTextView reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout, which can happen
      // only after all six children are found.
      return new LoadingLayoutBinding((FrameLayout) rootView, noDataIcon, errorLayout, loadingLayout,
          noDataLayout, reloadButton, noDataText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
