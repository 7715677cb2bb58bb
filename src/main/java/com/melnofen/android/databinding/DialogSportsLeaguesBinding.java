/*
 * Binds a dialog layout rooted in a ConstraintLayout to final references for eight child views:
 * two TextViews, a FrameLayout, an ImageView, a LinearLayoutCompat, a LoadingReloadView and two
 * RecyclerViews. The static bind queries each id beneath the root in declaration order. On the
 * first null result, it breaks out of the labelled block and throws NullPointerException naming
 * that id's resource. Only when all eight are present does it cast the root and build the binding,
 * whose getRoot returns that root to callers that need the whole tree.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.android.widget.LoadingReloadView;
import com.melnofen.androidgsavvggplay.R;

public final class DialogSportsLeaguesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView applyButton;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayoutCompat emptyLayout;

  @NonNull
  public final LoadingReloadView loadingView;

  @NonNull
  public final RecyclerView leaguesRecycler;

  @NonNull
  public final RecyclerView secondLeaguesRecycler;

  /**
   * Fields are assigned directly from the arguments. The two TextViews and the two RecyclerViews
   * are interchangeable by type, so bind must pass btn_apply before btn_reset and rv_leagues
   * before rv_leagues2 to keep each field matched to its view.
   */
  public DialogSportsLeaguesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applyButton, @NonNull TextView resetButton,
      @NonNull FrameLayout frameLayout, @NonNull ImageView closeButton,
      @NonNull LinearLayoutCompat emptyLayout, @NonNull LoadingReloadView loadingView,
      @NonNull RecyclerView leaguesRecycler, @NonNull RecyclerView secondLeaguesRecycler) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.resetButton = resetButton;
    this.frameLayout = frameLayout;
    this.closeButton = closeButton;
    this.emptyLayout = emptyLayout;
    this.loadingView = loadingView;
    this.leaguesRecycler = leaguesRecycler;
    this.secondLeaguesRecycler = secondLeaguesRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSportsLeaguesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Example: if only rv_leagues2 is absent, seven lookups succeed and the eighth breaks with id
    // equal to R.id.rv_leagues2. The exception text then ends with that resource's full name.
    missingId: {
      id = R.id.btn_apply;
      TextView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ll_favorites_nodata;
      LinearLayoutCompat emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.lr_loading;
      LoadingReloadView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rv_leagues;
      RecyclerView leaguesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (leaguesRecycler == null) {
        break missingId;
      }

      id = R.id.rv_leagues2;
      RecyclerView secondLeaguesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (secondLeaguesRecycler == null) {
        break missingId;
      }

      // Reached only with all eight views non-null. The cast to ConstraintLayout throws
      // ClassCastException if the root is some other view type.
      return new DialogSportsLeaguesBinding((ConstraintLayout) rootView, applyButton, resetButton,
          frameLayout, closeButton, emptyLayout, loadingView, leaguesRecycler, secondLeaguesRecycler);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
