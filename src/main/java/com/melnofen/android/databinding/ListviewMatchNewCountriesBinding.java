/*
 * Binds a country list row with a LinearLayout root to its hot and open icons, a
 * LinearLayoutCompat content area, and title, name and number texts. bind looks the six children
 * up in id order and hands them to the constructor. The constructor's parameter order differs from
 * the field order, so arguments are matched by position, not by where the fields are declared.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class ListviewMatchNewCountriesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final ImageView hotIcon;

  @NonNull
  public final ImageView openIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView name;
  @NonNull
  public final TextView number;

  /**
   * Parameters run hotIcon, openIcon, contentLayout, name, number, title, and each is assigned to
   * the field of the same name, so a caller must keep this order, as the return in bind does.
   */
  public ListviewMatchNewCountriesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView hotIcon, @NonNull ImageView openIcon,
                                            @NonNull LinearLayoutCompat contentLayout,
                                           @NonNull TextView name,
                                           @NonNull TextView number,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.openIcon = openIcon;
    this.title = title;
    this.name = name;
    this.number = number;
    this.hotIcon = hotIcon;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewMatchNewCountriesBinding bind(@NonNull View rootView) {
    // The id of the first missing child is kept for the error message.
    int id;
    // Lookup order is iv_hot, iv_open, ll_content, tv_name, tv_nubmer, tv_title; the first null
    // triggers the exception, so if both tv_name and tv_title are missing, only tv_name is
    // reported.
    missingId: {
      id = R.id.iv_hot;
      ImageView hotIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotIcon == null) {
        break missingId;
      }

      id = R.id.iv_open;
      ImageView openIcon = ViewBindings.findChildViewById(rootView, id);
      if (openIcon == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The number field is looked up by the id tv_nubmer; the layout must define a view with
      // exactly that id, or bind throws.
      id = R.id.tv_nubmer;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListviewMatchNewCountriesBinding((LinearLayout) rootView, hotIcon, openIcon,
          contentLayout, name,number, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
