/*
 * Binds a menu item layout whose root is an RFrameLayout containing an RTextView. inflate builds
 * the view hierarchy detached, optionally adds it to the parent, and then hands it to bind, which
 * looks up the text view and throws a NullPointerException naming its id if it is absent.
 */
package com.melnofen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

public final class ItemHomeEuroCupMenuBinding implements ViewBinding {
  @NonNull
  public final RFrameLayout rootView;

  @NonNull
  public final RFrameLayout layout;

  @NonNull
  public final RTextView tvText;

  public ItemHomeEuroCupMenuBinding(@NonNull RFrameLayout rootView, @NonNull RFrameLayout layout,
      @NonNull RTextView tvText) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeEuroCupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item root rather than the parent, while the parent
    // still supplies layout parameters; the manual addView below then gives the same attachment.
    View root = inflater.inflate(R.layout.item_home_euro_cup_menu, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws here, so callers that attach must pass a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeEuroCupMenuBinding bind(@NonNull View rootView) {
    // The root itself serves as the layout field, so rootView and layout refer to the same object.
    RFrameLayout layout = (RFrameLayout) rootView;

    RTextView tvText = ViewBindings.findChildViewById(rootView, R.id.tv_text);
    if (tvText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemHomeEuroCupMenuBinding((RFrameLayout) rootView, layout, tvText);
  }
}
