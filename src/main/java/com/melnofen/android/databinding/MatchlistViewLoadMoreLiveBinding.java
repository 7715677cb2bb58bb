/*
 * Gives typed access to the views of one inflated layout whose root is a LinearLayout: seventeen
 * children covering loading progress, load-state containers, status texts, images and text links.
 * The static bind method looks each child up under the given root by resource ID in a fixed order
 * and stops at the first one not found. Only when every lookup succeeds does it call the
 * constructor, which stores the root and each child in final fields. A missing child makes bind
 * throw instead of returning a partial binding.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class MatchlistViewLoadMoreLiveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnTop;

  @NonNull
  public final ImageView ivFooterLogo;

  @NonNull
  public final ImageView ivSports18;

  /**
   * The four load-state containers differ in type: the fail view is a FrameLayout and the other
   * three are LinearLayouts, so code that swaps or casts them must keep these types.
   */
  @NonNull
  public final LinearLayout loadMoreLoadCompleteView;

  @NonNull
  public final LinearLayout loadMoreLoadEndView;

  @NonNull
  public final FrameLayout loadMoreLoadFailView;

  @NonNull
  public final LinearLayout loadMoreLoadingView;

  @NonNull
  public final TextView loadingFinishText;

  @NonNull
  public final TextView loadingNoDataText;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView tvAboutus;

  @NonNull
  public final TextView tvApp;

  @NonNull
  public final TextView tvLicense;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvTcs;

  public MatchlistViewLoadMoreLiveBinding(@NonNull LinearLayout rootView, @NonNull TextView btnTop,
      @NonNull ImageView ivFooterLogo, @NonNull ImageView ivSports18,
      @NonNull LinearLayout loadMoreLoadCompleteView, @NonNull LinearLayout loadMoreLoadEndView,
      @NonNull FrameLayout loadMoreLoadFailView, @NonNull LinearLayout loadMoreLoadingView,
      @NonNull TextView loadingFinishText, @NonNull TextView loadingNoDataText,
      @NonNull ProgressBar loadingProgress, @NonNull TextView loadingText,
      @NonNull TextView tvAboutus, @NonNull TextView tvApp, @NonNull TextView tvLicense,
      @NonNull TextView tvPrivacy, @NonNull TextView tvPrompt, @NonNull TextView tvTcs) {
    this.rootView = rootView;
    this.btnTop = btnTop;
    this.ivFooterLogo = ivFooterLogo;
    this.ivSports18 = ivSports18;
    this.loadMoreLoadCompleteView = loadMoreLoadCompleteView;
    this.loadMoreLoadEndView = loadMoreLoadEndView;
    this.loadMoreLoadFailView = loadMoreLoadFailView;
    this.loadMoreLoadingView = loadMoreLoadingView;
    this.loadingFinishText = loadingFinishText;
    this.loadingNoDataText = loadingNoDataText;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.tvAboutus = tvAboutus;
    this.tvApp = tvApp;
    this.tvLicense = tvLicense;
    this.tvPrivacy = tvPrivacy;
    this.tvPrompt = tvPrompt;
    this.tvTcs = tvTcs;
  }

  /**
   * Returns the same root that was given to bind or to the constructor, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves children with ViewBindings.findChildViewById, which searches the views below
   * rootView; rootView must itself be a LinearLayout or the cast at the end fails.
   */
  @NonNull
  public static MatchlistViewLoadMoreLiveBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the failure path can name whichever view was
    // missing.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below it, so reaching the
    // return means all seventeen lookups succeeded.
    missingId: {
      // Lookups run in field order; for example, if btn_top is found but iv_footer_logo is not, id
      // stays at R.id.iv_footer_logo and no later view is looked up.
      id = R.id.btn_top;
      TextView btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.iv_footer_logo;
      ImageView ivFooterLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFooterLogo == null) {
        break missingId;
      }

      id = R.id.iv_sports18;
      ImageView ivSports18 = ViewBindings.findChildViewById(rootView, id);
      if (ivSports18 == null) {
        break missingId;
      }

      id = R.id.load_more_load_complete_view;
      LinearLayout loadMoreLoadCompleteView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadCompleteView == null) {
        break missingId;
      }

      id = R.id.load_more_load_end_view;
      LinearLayout loadMoreLoadEndView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadEndView == null) {
        break missingId;
      }

      id = R.id.load_more_load_fail_view;
      FrameLayout loadMoreLoadFailView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadFailView == null) {
        break missingId;
      }

      id = R.id.load_more_loading_view;
      LinearLayout loadMoreLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadingView == null) {
        break missingId;
      }

      id = R.id.loading_finish_text;
      TextView loadingFinishText = ViewBindings.findChildViewById(rootView, id);
      if (loadingFinishText == null) {
        break missingId;
      }

      id = R.id.loading_no_data_text;
      TextView loadingNoDataText = ViewBindings.findChildViewById(rootView, id);
      if (loadingNoDataText == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.tv_aboutus;
      TextView tvAboutus = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutus == null) {
        break missingId;
      }

      id = R.id.tv_app;
      TextView tvApp = ViewBindings.findChildViewById(rootView, id);
      if (tvApp == null) {
        break missingId;
      }

      id = R.id.tv_license;
      TextView tvLicense = ViewBindings.findChildViewById(rootView, id);
      if (tvLicense == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tv_tcs;
      TextView tvTcs = ViewBindings.findChildViewById(rootView, id);
      if (tvTcs == null) {
        break missingId;
      }

      // The cast is not checked at compile time; a root of another type fails here with
      // ClassCastException, even after all children were found.
      return new MatchlistViewLoadMoreLiveBinding((LinearLayout) rootView, btnTop, ivFooterLogo,
          ivSports18, loadMoreLoadCompleteView, loadMoreLoadEndView, loadMoreLoadFailView,
          loadMoreLoadingView, loadingFinishText, loadingNoDataText, loadingProgress, loadingText,
          tvAboutus, tvApp, tvLicense, tvPrivacy, tvPrompt, tvTcs);
    }
    // Turns the numeric ID into its full resource name for the message; getResourceName throws
    // Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with NullPointerException rather than returning null, so a value returned from bind is
    // never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
