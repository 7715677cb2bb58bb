/*
 * Binds a ConstraintLayout item containing a single RecyclerView; bind looks the list up by id and
 * returns the binding, or throws a NullPointerException carrying the id's resource name when it is
 * absent.
 */
package com.melnofen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class ItemHomeOperationsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  public ItemHomeOperationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeOperationsBinding bind(@NonNull View rootView) {
    // findChildViewById searches only the descendants of rootView, so a RecyclerView with this id
    // elsewhere on screen is not picked up, and neither is the root itself.
    RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
    if (recyclerview == null) {
      String missingId = rootView.getResources().getResourceName(R.id.recyclerview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemHomeOperationsBinding((ConstraintLayout) rootView, recyclerview);
  }
}
