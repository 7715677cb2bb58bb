/*
 * Binds a layout whose root is a ConstraintLayout. bind looks up the button and count children by
 * id and returns an instance that holds them with the root. The root itself fills both rootView
 * and jalvedorView.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class ViewJalvedorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View jalvedorButton;

  @NonNull
  public final TextView jalvedorCount;

  @NonNull
  public final ConstraintLayout jalvedorView;

  public ViewJalvedorBinding(@NonNull ConstraintLayout rootView, @NonNull View jalvedorButton, @NonNull TextView jalvedorCount, @NonNull ConstraintLayout jalvedorView) {
    this.rootView = rootView;
    this.jalvedorButton = jalvedorButton;
    this.jalvedorCount = jalvedorCount;
    this.jalvedorView = jalvedorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJalvedorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that was not
    // found, so the exception below names the missing view.
    missingId: {
      id = R.id.jalvedor_button;
      View jalvedorButton = ViewBindings.findChildViewById(rootView, id);
      if (jalvedorButton == null) {
        break missingId;
      }

      id = R.id.jalvedor_count;
      TextView jalvedorCount = ViewBindings.findChildViewById(rootView, id);
      if (jalvedorCount == null) {
        break missingId;
      }

      // The root doubles as jalvedorView. If the root is not a ConstraintLayout, this cast throws
      // ClassCastException.
      ConstraintLayout jalvedorView = (ConstraintLayout) rootView;

      return new ViewJalvedorBinding((ConstraintLayout) rootView, jalvedorButton, jalvedorCount, jalvedorView);
    }
    // getResourceName turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
