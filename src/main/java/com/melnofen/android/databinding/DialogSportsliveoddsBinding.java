/*
 * Binds a dialog layout rooted in a ConstraintLayout to final references for ten child views: two
 * TextViews, two EditTexts, three ImageViews, a RecyclerView and two more TextViews. The static
 * bind resolves the ids in a fixed order beneath the root, and the first one not found ends the
 * labelled block early and becomes the resource name in a NullPointerException. With all ten
 * present, bind casts the root and hands the views to the constructor, and getRoot returns that
 * root.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class DialogSportsliveoddsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView applyButton;

  @NonNull
  public final TextView resetButton;

  /**
   * Holds the view found under R.id.et_end. The constructor receives it as endInput, so the field
   * and parameter names differ.
   */
  @NonNull
  public final EditText etEnd;

  /**
   * Same for R.id.et_start, which is passed in as startInput.
   */
  @NonNull
  public final EditText etStart;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView endCloseButton;

  @NonNull
  public final ImageView startCloseButton;

  @NonNull
  public final RecyclerView dialogRecycler;

  @NonNull
  public final TextView customText;

  @NonNull
  public final TextView maximumText;

  /**
   * Assigns each argument to its field with no checks. endInput/startInput and
   * endCloseButton/startCloseButton share types, so swapping a pair in a call still compiles but
   * points the fields at the wrong views.
   */
  public DialogSportsliveoddsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applyButton, @NonNull TextView resetButton, @NonNull EditText endInput,
      @NonNull EditText startInput, @NonNull ImageView closeButton,
      @NonNull ImageView endCloseButton, @NonNull ImageView startCloseButton,
      @NonNull RecyclerView dialogRecycler, @NonNull TextView customText,
      @NonNull TextView maximumText) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.resetButton = resetButton;
    this.etEnd = endInput;
    this.etStart = startInput;
    this.closeButton = closeButton;
    this.endCloseButton = endCloseButton;
    this.startCloseButton = startCloseButton;
    this.dialogRecycler = dialogRecycler;
    this.customText = customText;
    this.maximumText = maximumText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSportsliveoddsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // If, say, iv_end_close is missing, the first five lookups succeed and id is left at
    // R.id.iv_end_close when the break runs. That resource is then named in the exception.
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

      id = R.id.et_end;
      EditText endInput = ViewBindings.findChildViewById(rootView, id);
      if (endInput == null) {
        break missingId;
      }

      id = R.id.et_start;
      EditText startInput = ViewBindings.findChildViewById(rootView, id);
      if (startInput == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_end_close;
      ImageView endCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (endCloseButton == null) {
        break missingId;
      }

      id = R.id.iv_start_close;
      ImageView startCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (startCloseButton == null) {
        break missingId;
      }

      id = R.id.rv_dialog;
      RecyclerView dialogRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecycler == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      TextView customText = ViewBindings.findChildViewById(rootView, id);
      if (customText == null) {
        break missingId;
      }

      id = R.id.tv_maximun;
      TextView maximumText = ViewBindings.findChildViewById(rootView, id);
      if (maximumText == null) {
        break missingId;
      }

      // All ten lookups have returned non-null by this point, but the root cast can still throw
      // ClassCastException if the root is not a ConstraintLayout.
      return new DialogSportsliveoddsBinding((ConstraintLayout) rootView, applyButton, resetButton,
          endInput, startInput, closeButton, endCloseButton, startCloseButton, dialogRecycler,
          customText, maximumText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
