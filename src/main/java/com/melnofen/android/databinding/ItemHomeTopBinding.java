/*
 * Binds a ConstraintLayout item that holds a RecyclerView, an ImageView and a RelativeLayout,
 * found by the ids home_menu_rv, home_menu_show and rl_home_menu_show. bind tries the three ids in
 * that order inside a labeled block. The first absent one breaks out to a single throw whose
 * message carries that id's resource name, while success returns a binding with every field set.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class ItemHomeTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView homeMenuRv;

  @NonNull
  public final ImageView homeMenuShow;

  @NonNull
  public final RelativeLayout rlHomeMenuShow;

  public ItemHomeTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView homeMenuRv, @NonNull ImageView homeMenuShow,
      @NonNull RelativeLayout rlHomeMenuShow) {
    this.rootView = rootView;
    this.homeMenuRv = homeMenuRv;
    this.homeMenuShow = homeMenuShow;
    this.rlHomeMenuShow = rlHomeMenuShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before each lookup so that, on a break, id still names the missing child; for example,
      // it names home_menu_show if only the RecyclerView resolved.
      id = R.id.home_menu_rv;
      RecyclerView homeMenuRv = ViewBindings.findChildViewById(rootView, R.id.home_menu_rv);
      if (homeMenuRv == null) {
        break missingId;
      }

      id = R.id.home_menu_show;
      ImageView homeMenuShow = ViewBindings.findChildViewById(rootView, R.id.home_menu_show);
      if (homeMenuShow == null) {
        break missingId;
      }

      id = R.id.rl_home_menu_show;
      RelativeLayout rlHomeMenuShow = ViewBindings.findChildViewById(rootView, R.id.rl_home_menu_show);
      if (rlHomeMenuShow == null) {
        break missingId;
      }

      // The root cast requires the inflated layout's top element to be a ConstraintLayout.
      return new ItemHomeTopBinding((ConstraintLayout) rootView, homeMenuRv, homeMenuShow,
          rlHomeMenuShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
