/*
 * Wraps an already inflated view tree in a holder of final fields: the root plus two children
 * found by id. The static bind method builds it from a raw View. It looks up each child in turn
 * and throws as soon as one is absent, so a returned binding always has all three references set.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class SportMenuPopmenuBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView homeMenuGrid;

  @NonNull
  public final RelativeLayout rlHomeMenuShow;

  public SportMenuPopmenuBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView homeMenuGrid, @NonNull RelativeLayout rlHomeMenuShow) {
    this.rootView = rootView;
    this.homeMenuGrid = homeMenuGrid;
    this.rlHomeMenuShow = rlHomeMenuShow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportMenuPopmenuBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // The labeled block lets either failed lookup jump to the shared error path below. The grid is
    // looked up first, so if both children are missing, the grid's id is the one reported.
    missingId: {
      id = R.id.home_menu_grid;
      RecyclerView homeMenuGrid = ViewBindings.findChildViewById(rootView, id);
      if (homeMenuGrid == null) {
        break missingId;
      }

      id = R.id.rl_home_menu_show;
      RelativeLayout rlHomeMenuShow = ViewBindings.findChildViewById(rootView, id);
      if (rlHomeMenuShow == null) {
        break missingId;
      }

      // The cast assumes the root view is a RelativeLayout; any other root type fails here with a
      // ClassCastException.
      return new SportMenuPopmenuBinding((RelativeLayout) rootView, homeMenuGrid, rlHomeMenuShow);
    }
    // This point is reached only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
