/*
 * Lets the user pick a date of birth with a wheel picker, limited to dates no later than the day
 * exactly minAge years before today. OK hands the date to the OnDateSelectedListener as a
 * yyyy-MM-dd string. onCreateView computes that cutoff, preselects it, and ends the year wheel at
 * the cutoff year. It also listens for wheel changes, snapping the month or day back whenever a
 * date after the cutoff is chosen within the cutoff year, and stores the result in selectedDate.
 * setListener returns the dialog so it can be chained after newInstance; with no listener, OK only
 * dismisses.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.common;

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
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateBirthDurPickerDialog extends DialogFragment implements View.OnClickListener {
    public WheelDatePicker datePicker;
    public AlphaTextView cancelText;
    public AlphaTextView okText;
    public DateBirthDurPickerDialog.OnDateSelectedListener listener;
    /**
     * Produces yyyy-MM-dd strings in the device's default locale.
     */
    public SimpleDateFormat dateFormat;
    public final int minAge = 18; // define the minimum age for the user
    public String selectedDate;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picker_cancel_atv:
                dismiss();
                break;
            // Sends the last stored date, which is the cutoff itself if the wheels were never
            // moved.
            case R.id.picker_ok_atv:
                if (listener != null) {
                    listener.onDateSelected(selectedDate);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_dur_picker_layout, null);
        // Taps outside do not close the picker.
        getDialog().setCanceledOnTouchOutside(false);
        datePicker = view.findViewById(R.id.picker);
        cancelText = view.findViewById(R.id.picker_cancel_atv);
        okText = view.findViewById(R.id.picker_ok_atv);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // The cutoff is today moved back minAge years; it also serves as the initial selection and
        // the bound in the listener.
        calendar.add(Calendar.YEAR, -minAge);
        selectedDate = dateFormat.format(calendar.getTime());
        datePicker.setSelectedYear(calendar.get(Calendar.YEAR));
        // Calendar months count from 0, while the wheel months count from 1, hence the +1.
        datePicker.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
        datePicker.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.setVisibleItemCount(3);
        datePicker.setSelectedItemTextColor(Color.parseColor("#32333D"));
        datePicker.setItemTextColor(Color.parseColor("#9CA0AB"));
        datePicker.setIndicator(true);
        datePicker.setIndicatorColor(Color.parseColor("#10A310"));
        datePicker.setDividerPadding(AppUtils.dpToPx(MyApp.instance, 25f));
        datePicker.setCurved(false);
        datePicker.setItemSpace(AppUtils.dpToPx(MyApp.instance, 25f));


        // The unit labels beside the wheels are hidden.
        datePicker.getTextViewYear().setVisibility(View.INVISIBLE);
        datePicker.getTextViewMonth().setVisibility(View.INVISIBLE);
        datePicker.getTextViewDay().setVisibility(View.INVISIBLE);
        // 设置日期范围
        int endYear = Integer.parseInt(new SimpleDateFormat("yyyy")
                .format(new Date())) - minAge;
        // The last selectable year is the current year minus minAge, the same year as the cutoff,
        // so later years cannot be picked.
        datePicker.setYearEnd(endYear);
        datePicker.setOnDateSelectedListener(new WheelDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(WheelDatePicker picker, Date date) {
                Calendar selectedCalendar = Calendar.getInstance();
                selectedCalendar.setTime(date);
                // Any year before the cutoff year is accepted as picked, so the branches below
                // only handle dates inside the cutoff year.
                if (calendar.get(Calendar.YEAR) - selectedCalendar.get(Calendar.YEAR) > 0){
                    selectedDate = dateFormat.format(date);
                } else if (calendar.get(Calendar.MONTH) - selectedCalendar.get(Calendar.MONTH) > 0){
                    selectedDate = dateFormat.format(date);
                } else if (calendar.get(Calendar.MONTH) - selectedCalendar.get(Calendar.MONTH) < 0){
                    datePicker.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
                    // If the day is also after the cutoff day, the whole date becomes the cutoff;
                    // with a cutoff of 15 June, picking 20 August yields 15 June.
                    if (calendar.get(Calendar.DAY_OF_MONTH) - selectedCalendar.get(Calendar.DAY_OF_MONTH) < 0){
                        datePicker.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
                        datePicker.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
                        selectedDate = dateFormat.format(calendar.getTime());
                    } else {
                        Calendar selectedCalendar2 = Calendar.getInstance();
                        selectedCalendar2.setTime(date);
                        // Otherwise the picked day is kept and the month is moved back by the
                        // difference; with a cutoff of 15 June, picking 10 August adds −2 months
                        // and yields 10 June.
                        selectedCalendar2.add(Calendar.MONTH, calendar.get(Calendar.MONTH) - selectedCalendar2.get(Calendar.MONTH));
                        selectedDate = dateFormat.format(selectedCalendar2.getTime());
                    }
                } else if (calendar.get(Calendar.DAY_OF_MONTH) - selectedCalendar.get(Calendar.DAY_OF_MONTH) < 0){
                    datePicker.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
                    datePicker.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
                    selectedDate = dateFormat.format(calendar.getTime());
                } else {
                    selectedDate = dateFormat.format(date);
                }
            }
        });

        cancelText.setOnClickListener(this);
        okText.setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Fixed 328 × 236 dp window, centred, with a transparent background.
            window.setLayout(AppUtils.dpToPx(MyApp.instance, 328f), AppUtils.dpToPx(MyApp.instance, 236f));
            ColorDrawable dr = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(dr);
            window.setGravity(Gravity.CENTER);
        }
    }

    public static DateBirthDurPickerDialog newInstance() {
        DateBirthDurPickerDialog datePickerDialog = new DateBirthDurPickerDialog();
        return datePickerDialog;
    }

    /**
     * Returns this dialog so the call can be chained after newInstance.
     */
    public DateBirthDurPickerDialog setListener(DateBirthDurPickerDialog.OnDateSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }
}
