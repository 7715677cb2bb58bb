/*
 * Binds seventeen child views of a LinearLayout-rooted form to final fields: nine EditTexts and
 * eight TextViews. bind looks each up by resource id in the order written, abandons the rest at
 * the first absent one and throws naming it; otherwise the constructor stores all of them with the
 * root. The binding holds only view references; reading or checking the typed text is left to its
 * callers.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class LayoutRegisterUgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * etDay, etMonth and etYear each have a second field with suffix 2, bound by its own id and
   * equally required; a layout lacking either copy fails bind.
   */
  @NonNull
  public final EditText etDay;

  @NonNull
  public final EditText etDay2;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etMonth;

  @NonNull
  public final EditText etMonth2;

  @NonNull
  public final EditText etNin;

  @NonNull
  public final EditText etSurnameName;

  @NonNull
  public final EditText etYear;

  @NonNull
  public final EditText etYear2;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDate2;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvNin;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvSurnameName;

  /**
   * Assigns all eighteen arguments, root included, without checks; bind is what gives the non-null
   * guarantee.
   */
  public LayoutRegisterUgBinding(@NonNull LinearLayout rootView, @NonNull EditText etDay, @NonNull EditText etDay2, @NonNull EditText etFirstName, @NonNull EditText etMonth, @NonNull EditText etMonth2, @NonNull EditText etNin, @NonNull EditText etSurnameName, @NonNull EditText etYear, @NonNull EditText etYear2, @NonNull TextView tvDate, @NonNull TextView tvDate2, @NonNull TextView tvFemale, @NonNull TextView tvFirstName, @NonNull TextView tvMale, @NonNull TextView tvNin, @NonNull TextView tvSex, @NonNull TextView tvSurnameName) {
    this.rootView = rootView;
    this.etDay = etDay;
    this.etDay2 = etDay2;
    this.etFirstName = etFirstName;
    this.etMonth = etMonth;
    this.etMonth2 = etMonth2;
    this.etNin = etNin;
    this.etSurnameName = etSurnameName;
    this.etYear = etYear;
    this.etYear2 = etYear2;
    this.tvDate = tvDate;
    this.tvDate2 = tvDate2;
    this.tvFemale = tvFemale;
    this.tvFirstName = tvFirstName;
    this.tvMale = tvMale;
    this.tvNin = tvNin;
    this.tvSex = tvSex;
    this.tvSurnameName = tvSurnameName;
  }

  /**
   * Returns the root as LinearLayout, the same object bind cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegisterUgBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error path knows which view was missing.
    int id;
    // Every lookup that returns null jumps past the return with break, straight to the error code
    // after the block.
    missingId: {
      id = R.id.et_day;
      // A view found under et_day that is not an EditText fails the cast in this assignment with
      // ClassCastException, not with the missing-view error.
      EditText etDay = ViewBindings.findChildViewById(rootView, id);
      if (etDay == null) {
        break missingId;
      }

      id = R.id.et_day2;
      EditText etDay2 = ViewBindings.findChildViewById(rootView, id);
      if (etDay2 == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      EditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_month;
      EditText etMonth = ViewBindings.findChildViewById(rootView, id);
      if (etMonth == null) {
        break missingId;
      }

      id = R.id.et_month2;
      EditText etMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (etMonth2 == null) {
        break missingId;
      }

      id = R.id.et_nin;
      EditText etNin = ViewBindings.findChildViewById(rootView, id);
      if (etNin == null) {
        break missingId;
      }

      id = R.id.et_surname_name;
      EditText etSurnameName = ViewBindings.findChildViewById(rootView, id);
      if (etSurnameName == null) {
        break missingId;
      }

      id = R.id.et_year;
      EditText etYear = ViewBindings.findChildViewById(rootView, id);
      if (etYear == null) {
        break missingId;
      }

      id = R.id.et_year2;
      EditText etYear2 = ViewBindings.findChildViewById(rootView, id);
      if (etYear2 == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date2;
      TextView tvDate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate2 == null) {
        break missingId;
      }

      id = R.id.tv_female;
      TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_first_name;
      TextView tvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.tv_male;
      TextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_nin;
      TextView tvNin = ViewBindings.findChildViewById(rootView, id);
      if (tvNin == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      // Last lookup: if only tv_surname_name is absent, sixteen views were found, but id ends as
      // R.id.tv_surname_name and the exception names it.
      id = R.id.tv_surname_name;
      TextView tvSurnameName = ViewBindings.findChildViewById(rootView, id);
      if (tvSurnameName == null) {
        break missingId;
      }

      // Casts the root; a root other than LinearLayout throws ClassCastException after all
      // seventeen views were found.
      return new LayoutRegisterUgBinding((LinearLayout) rootView, etDay, etDay2, etFirstName, etMonth, etMonth2, etNin, etSurnameName, etYear, etYear2, tvDate, tvDate2, tvFemale, tvFirstName, tvMale, tvNin, tvSex, tvSurnameName);
    }
    // getResourceName turns the numeric id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown here so no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
