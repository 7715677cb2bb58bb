/*
 * Binds a ConstraintLayout item holding six TextViews whose ids name days, hours, minutes,
 * seconds, money and a money label. The static bind checks them one by one in a fixed order. It
 * either builds the binding with all six references or throws a NullPointerException naming the
 * first id that was not found.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

public final class ItemHomeJackpotBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvJackpotDays;

  @NonNull
  public final TextView tvJackpotHours;

  @NonNull
  public final TextView tvJackpotMin;

  @NonNull
  public final TextView tvJackpotMoney;

  @NonNull
  public final TextView tvJackpotMoneyTxt;

  @NonNull
  public final TextView tvJackpotSec;

  public ItemHomeJackpotBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvJackpotDays, @NonNull TextView tvJackpotHours,
      @NonNull TextView tvJackpotMin, @NonNull TextView tvJackpotMoney,
      @NonNull TextView tvJackpotMoneyTxt, @NonNull TextView tvJackpotSec) {
    this.rootView = rootView;
    this.tvJackpotDays = tvJackpotDays;
    this.tvJackpotHours = tvJackpotHours;
    this.tvJackpotMin = tvJackpotMin;
    this.tvJackpotMoney = tvJackpotMoney;
    this.tvJackpotMoneyTxt = tvJackpotMoneyTxt;
    this.tvJackpotSec = tvJackpotSec;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeJackpotBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it still holds the id that failed;
    // for example, if days and hours resolve but tv_jackpot_min does not, the message names
    // tv_jackpot_min.
    int id;
    // Any break in this labeled block skips the constructor and falls through to the shared error
    // path, so a single throw serves all six lookups.
    missingId: {
      id = R.id.tv_jackpot_days;
      TextView tvJackpotDays = ViewBindings.findChildViewById(rootView, R.id.tv_jackpot_days);
      if (tvJackpotDays == null) {
        break missingId;
      }

      id = R.id.tv_jackpot_hours;
      TextView tvJackpotHours = ViewBindings.findChildViewById(rootView, R.id.tv_jackpot_hours);
      if (tvJackpotHours == null) {
        break missingId;
      }

      id = R.id.tv_jackpot_min;
      TextView tvJackpotMin = ViewBindings.findChildViewById(rootView, R.id.tv_jackpot_min);
      if (tvJackpotMin == null) {
        break missingId;
      }

      id = R.id.tv_jackpot_money;
      TextView tvJackpotMoney = ViewBindings.findChildViewById(rootView, R.id.tv_jackpot_money);
      if (tvJackpotMoney == null) {
        break missingId;
      }

      id = R.id.tv_jackpot_money_txt;
      TextView tvJackpotMoneyTxt = ViewBindings.findChildViewById(rootView, R.id.tv_jackpot_money_txt);
      if (tvJackpotMoneyTxt == null) {
        break missingId;
      }

      id = R.id.tv_jackpot_sec;
      TextView tvJackpotSec = ViewBindings.findChildViewById(rootView, R.id.tv_jackpot_sec);
      if (tvJackpotSec == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ItemHomeJackpotBinding((ConstraintLayout) rootView, tvJackpotDays, tvJackpotHours,
          tvJackpotMin, tvJackpotMoney, tvJackpotMoneyTxt, tvJackpotSec);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
