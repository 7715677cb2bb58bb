/*
 * Shows a bottom-anchored date-wheel dialog for picking a birth date at least 18 years before
 * today, and reports the pick as a dd/MM/yyyy string. onCreateView builds the picker, seeds
 * selectDate with that limit date and installs a listener that copies each wheel change into
 * selectDate, pulling the month or day back to the limit when the pick falls after it. The confirm
 * button hands selectDate to the DateSelectListener set through setOnDateSelectListener, while
 * cancel just closes. onStart sizes and places the window once the dialog is started.
 */
package com.melnofen.android.widget.dialog.nigeriawithdraw.online;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.DisplayUtils;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateSelectBirthOfBvnVerificationDialog
  extends DialogFragment
  implements View.OnClickListener
{
  public AlphaTextView cancelView;
  public AlphaTextView confirmView;
  public WheelDatePicker datePicker;
  public SimpleDateFormat dateFormat;
  public final int minAge = 18;
  public DateSelectListener onDateSelectListener;
  /**
   * Formatted date given to the listener on confirm; it holds the limit date until the wheel first
   * changes.
   */
  public String selectDate;
  
  @Override
  public void onClick(View view)
  {
    // Cancel closes without calling the listener. Confirm reports the current selectDate first, so
    // with no wheel change the listener receives the limit date.
    switch (view.getId())
    {
    case R.id.picker_cancel_atv: 
      dismiss();
      break;
    case R.id.picker_ok_atv: 
      {
        DateSelectListener listener = this.onDateSelectListener;
        if (listener != null) {
          listener.onDateSelected(this.selectDate);
        }
        dismiss();
        break;
      }
    default: 
      break;
    }
  }
  
  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.dialog_date_birth_verification_layout, null);
    // Taps outside the dialog leave it open, so it does not close that way.
    getDialog().setCanceledOnTouchOutside(false);
    this.datePicker = view.findViewById(R.id.picker);
    this.cancelView = view.findViewById(R.id.picker_cancel_atv);
    this.confirmView = view.findViewById(R.id.picker_ok_atv);
    this.dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    // Latest allowed birth date: today minus 18 years
    final Calendar maxBirthCalendar = Calendar.getInstance();
    // Calendar field 1 is YEAR, 2 is MONTH (counted from zero) and 5 is DAY_OF_MONTH; this moves
    // the calendar back 18 years from now.
    maxBirthCalendar.add(1, -18);
    this.selectDate = this.dateFormat.format(maxBirthCalendar.getTime());
    this.datePicker.setSelectedYear(maxBirthCalendar.get(1));
    // Calendar months count from zero, hence the +1 when setting the wheel's month.
    this.datePicker.setSelectedMonth(maxBirthCalendar.get(2) + 1);
    this.datePicker.setSelectedDay(maxBirthCalendar.get(5));
    this.datePicker.setVisibleItemCount(3);
    this.datePicker.setSelectedItemTextColor(Color.parseColor("#32333D"));
    this.datePicker.setItemTextColor(Color.parseColor("#9CA0AB"));
    this.datePicker.setIndicator(true);
    this.datePicker.setIndicatorColor(Color.parseColor("#10A310"));
    this.datePicker.setDividerPadding(DisplayUtils.dpToPx(MyApp.instance, 25.0F));
    this.datePicker.setCurved(false);
    this.datePicker.setItemSpace(DisplayUtils.dpToPx(MyApp.instance, 25.0F));
    // INVISIBLE hides the unit labels but keeps their layout space.
    this.datePicker.getTextViewYear().setVisibility(View.INVISIBLE);
    this.datePicker.getTextViewMonth().setVisibility(View.INVISIBLE);
    this.datePicker.getTextViewDay().setVisibility(View.INVISIBLE);
    // Caps the year wheel at the current year minus 18, the same year held by maxBirthCalendar.
    this.datePicker.setYearEnd(Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - 18);
    this.datePicker.setOnDateSelectedListener(new WheelDatePicker.OnDateSelectedListener()
    {
      // Keeps the selection no later than the latest allowed birth date
      @Override
      public void onDateSelected(WheelDatePicker picker, Date date)
      {
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(date);
        // Checks run in order. A year before the limit year is accepted as picked. In the limit
        // year, an earlier month is also accepted, a later month is pulled back to the limit
        // month, and in the limit month a later day is pulled back to the limit day.
        if (maxBirthCalendar.get(1) - selectedCalendar.get(1) > 0)
        {
          DateSelectBirthOfBvnVerificationDialog dialog = DateSelectBirthOfBvnVerificationDialog.this;
          DateSelectBirthOfBvnVerificationDialog.setSelectDate(dialog, DateSelectBirthOfBvnVerificationDialog.getDateFormat(dialog).format(date));
        }
        else if (maxBirthCalendar.get(2) - selectedCalendar.get(2) > 0)
        {
          DateSelectBirthOfBvnVerificationDialog dialog = DateSelectBirthOfBvnVerificationDialog.this;
          DateSelectBirthOfBvnVerificationDialog.setSelectDate(dialog, DateSelectBirthOfBvnVerificationDialog.getDateFormat(dialog).format(date));
        }
        else if (maxBirthCalendar.get(2) - selectedCalendar.get(2) < 0)
        {
          // Example: the limit has month index 5 and day 15. Picking month index 7, day 20 moves
          // the wheel to month 6 (one-based) and, since 20 > 15, stores the limit date itself.
          // Picking month index 7, day 10 keeps day 10 and moves the stored date back 2 months.
          DateSelectBirthOfBvnVerificationDialog.this.datePicker.setSelectedMonth(maxBirthCalendar.get(2) + 1);
          if (maxBirthCalendar.get(5) - selectedCalendar.get(5) < 0)
          {
            DateSelectBirthOfBvnVerificationDialog.this.datePicker.setSelectedDay(maxBirthCalendar.get(5));
            DateSelectBirthOfBvnVerificationDialog.this.datePicker.setSelectedDay(maxBirthCalendar.get(5));
            DateSelectBirthOfBvnVerificationDialog dialog = DateSelectBirthOfBvnVerificationDialog.this;
            DateSelectBirthOfBvnVerificationDialog.setSelectDate(dialog, DateSelectBirthOfBvnVerificationDialog.getDateFormat(dialog).format(maxBirthCalendar.getTime()));
          }
          else
          {
            // Adds the negative month difference to a copy of the picked date, so year and day
            // stay and only the month becomes the limit month.
            Calendar adjustedCalendar = Calendar.getInstance();
            adjustedCalendar.setTime(date);
            adjustedCalendar.add(2, maxBirthCalendar.get(2) - adjustedCalendar.get(2));
            DateSelectBirthOfBvnVerificationDialog dialog = DateSelectBirthOfBvnVerificationDialog.this;
            DateSelectBirthOfBvnVerificationDialog.setSelectDate(dialog, DateSelectBirthOfBvnVerificationDialog.getDateFormat(dialog).format(adjustedCalendar.getTime()));
          }
        }
        else if (maxBirthCalendar.get(5) - selectedCalendar.get(5) >= 0)
        {
          DateSelectBirthOfBvnVerificationDialog dialog = DateSelectBirthOfBvnVerificationDialog.this;
          DateSelectBirthOfBvnVerificationDialog.setSelectDate(dialog, DateSelectBirthOfBvnVerificationDialog.getDateFormat(dialog).format(date));
        }
        else
        {
          // A day after the limit day in the limit month is moved back to the limit day, and the
          // stored value becomes the limit date.
          DateSelectBirthOfBvnVerificationDialog.this.datePicker.setSelectedDay(maxBirthCalendar.get(5));
          DateSelectBirthOfBvnVerificationDialog.this.datePicker.setSelectedDay(maxBirthCalendar.get(5));
          DateSelectBirthOfBvnVerificationDialog dialog = DateSelectBirthOfBvnVerificationDialog.this;
          DateSelectBirthOfBvnVerificationDialog.setSelectDate(dialog, DateSelectBirthOfBvnVerificationDialog.getDateFormat(dialog).format(maxBirthCalendar.getTime()));
        }
      }
    });
    this.cancelView.setOnClickListener(this);
    this.confirmView.setOnClickListener(this);
    return view;
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    // Makes the window 360 by 290 dp with a transparent background, pinned to the bottom of the
    // screen; nothing changes if the dialog has no window.
    Window window = getDialog().getWindow();
    if (window != null)
    {
      window.setLayout(DisplayUtils.dpToPx(MyApp.instance, 360.0F), DisplayUtils.dpToPx(MyApp.instance, 290.0F));
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.setGravity(Gravity.BOTTOM);
    }
  }
  
  /**
   * These static accessors let the anonymous date listener read the format and write selectDate on
   * a given dialog.
   */
  public static SimpleDateFormat getDateFormat(DateSelectBirthOfBvnVerificationDialog dialog)
  {
    return dialog.dateFormat;
  }
  
  public static void setSelectDate(DateSelectBirthOfBvnVerificationDialog dialog, String selectDate)
  {
    dialog.selectDate = selectDate;
  }
  
  /**
   * Creates a dialog with no arguments; setOnDateSelectListener returns the same instance, so the
   * two calls can be chained.
   */
  public static DateSelectBirthOfBvnVerificationDialog newInstance()
  {
    return new DateSelectBirthOfBvnVerificationDialog();
  }
  
  public DateSelectBirthOfBvnVerificationDialog setOnDateSelectListener(DateSelectListener listener)
  {
    this.onDateSelectListener = listener;
    return this;
  }
  
  /**
   * Receives the chosen birth date as a dd/MM/yyyy string when confirm is pressed.
   */
  public interface DateSelectListener
  {
    void onDateSelected(String date);
  }
}
