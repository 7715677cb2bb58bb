/*
 * Binds the home euro cup layout: inflate builds the view tree from
 * R.layout.fragment_home_euro_cup and hands it to bind, which finds twelve required children by ID
 * and stores them with the root in final fields. Four ConstraintLayout Group fields let callers
 * switch visibility of whole sets of views at once. The root must be a ConstraintLayout, because
 * bind casts it for both rootView and container. A failed lookup ends in a NullPointerException
 * naming the missing ID.
 */
package com.melnofen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.android.home_recommend.InnerViewPager;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

public final class FragmentHomeEuroCupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set by bind to the same object as rootView, not to a separate child view, so changes through
   * either reference affect one layout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Group groupData;

  @NonNull
  public final Group groupLoading;

  @NonNull
  public final Group groupNoData;

  @NonNull
  public final Group groupReload;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView rcvMenu;

  @NonNull
  public final AlphaTextView reloadBtn;

  @NonNull
  public final TextView reloadText;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final InnerViewPager vpMatch;

  /**
   * Parameter order differs from field order: container comes after the four groups, so callers
   * must follow this signature exactly, as bind does.
   */
  public FragmentHomeEuroCupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupData, @NonNull Group groupLoading,
      @NonNull Group groupNoData, @NonNull Group groupReload, @NonNull ConstraintLayout container,
      @NonNull ImageView ivNoData,
      @NonNull TextView loadingText, @NonNull LoadingView loadingView,
      @NonNull RecyclerView rcvMenu, @NonNull AlphaTextView reloadBtn,
      @NonNull TextView reloadText, @NonNull TextView tvNoData, @NonNull InnerViewPager vpMatch) {
    this.rootView = rootView;
    this.container = container;
    this.groupData = groupData;
    this.groupLoading = groupLoading;
    this.groupNoData = groupNoData;
    this.groupReload = groupReload;
    this.ivNoData = ivNoData;
    this.loadingText = loadingText;
    this.loadingView = loadingView;
    this.rcvMenu = rcvMenu;
    this.reloadBtn = reloadBtn;
    this.reloadText = reloadText;
    this.tvNoData = tvNoData;
    this.vpMatch = vpMatch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the returned view is the layout's own root, which bind requires;
   * passing parent still lets the root take layout params from it. If attachToParent is true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentHomeEuroCupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_euro_cup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeEuroCupBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still set to the failing ID; lookups run
    // in a fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.group_data;
      Group groupData = ViewBindings.findChildViewById(rootView, id);
      if (groupData == null) {
        break missingId;
      }

      id = R.id.group_loading;
      Group groupLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupLoading == null) {
        break missingId;
      }

      id = R.id.group_nodata;
      Group groupNoData = ViewBindings.findChildViewById(rootView, id);
      if (groupNoData == null) {
        break missingId;
      }

      id = R.id.group_reload;
      Group groupReload = ViewBindings.findChildViewById(rootView, id);
      if (groupReload == null) {
        break missingId;
      }

      // No lookup here: the container is the root itself, so this cast and the one in the return
      // both require a ConstraintLayout root.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_nodata;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // LoadingView, AlphaTextView and InnerViewPager lookups resolve to the app's own widget
      // classes; a view with the right ID but a different class throws ClassCastException at
      // assignment.
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rcv_menu;
      RecyclerView rcvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rcvMenu == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      AlphaTextView reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.reload_text;
      TextView reloadText = ViewBindings.findChildViewById(rootView, id);
      if (reloadText == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.vp_match;
      InnerViewPager vpMatch = ViewBindings.findChildViewById(rootView, id);
      if (vpMatch == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with container passed after groupReload rather
      // than in field order.
      return new FragmentHomeEuroCupBinding((ConstraintLayout) rootView, groupData,
          groupLoading, groupNoData, groupReload, container, ivNoData, loadingText, loadingView,
          rcvMenu, reloadBtn, reloadText, tvNoData, vpMatch);
    }
    // Resolves the ID left by the failed step to its resource name, for example R.id.tv_nodata
    // when only that view is absent, before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
