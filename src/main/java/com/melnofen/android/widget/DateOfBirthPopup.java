/*
 * Shows a bottom-anchored wheel picker for a date of birth, defaulting to and clamped at the date
 * exactly minAge years before today. A caller first calls show, which stores the context and
 * builds the picker and window, and then calls showPicker, which dims the activity, displays the
 * window and wires OK to a callback. The wheel listener keeps selectedDate as dd/MM/yyyy text, and
 * OK hands that text to the callback. Any dismissal clears the dim through the static overlay
 * helpers, which cast the context to Activity.
 */
package com.melnofen.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateOfBirthPopup {
    public Context context;
    /**
     * Used twice: for the default date and for the last year on the year wheel.
     */
    public final int minAge = 18;
    public WheelDatePicker datePicker;
    public SimpleDateFormat dateFormat;
    /**
     * Current choice as dd/MM/yyyy text, seeded with the date minAge years ago and rewritten on
     * each wheel change.
     */
    public String selectedDate;
    public PopupWindow popupWindow;
    public View contentView;
    public AlphaTextView cancelButton;
    public AlphaTextView okButton;

    /**
     * Adds a black drawable the size of the root view to its overlay, with alpha amount × 255, so
     * 0.5 gives alpha 127.
     */
    public static void dimBackground(Activity activity, float amount) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        Drawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        dim.setAlpha((int) (amount * 255));
        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.add(dim);
    }

    /**
     * Removes every drawable from the root overlay, not only the one dimBackground added.
     */
    public static void clearDim(Activity activity) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.clear();
    }

    /**
     * Exactly 1 means no dim and clears the overlay; any other value adds a dim layer. A context
     * that is not an Activity throws ClassCastException.
     */
    public static void setDimAmount(Context context, float amount) {
        if (amount == 1) {
            clearDim((Activity) context);
        } else {
            dimBackground((Activity) context, amount);
        }
    }

    public void dismissIfShowing() {
        if (isShowing()) popupWindow.dismiss();
    }

    /**
     * Must run before showPicker, isShowing or dismissIfShowing, because popupWindow is only
     * created here; each call builds a fresh view and window.
     */
    public void show(Context context) {
        this.context = context;
        setupPicker();
    }

    public final void setupPicker() {
        contentView = LayoutInflater.from(context).inflate(R.layout.date_dur_picker_layout, null);
        datePicker = contentView.findViewById(R.id.picker);
        cancelButton = contentView.findViewById(R.id.picker_cancel_atv);
        okButton = contentView.findViewById(R.id.picker_ok_atv);
        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendar = Calendar.getInstance();
        // Example: run on 15 Mar 2024, this gives 15 Mar 2006, which becomes the initial
        // selectedDate and wheel position.
        calendar.add(Calendar.YEAR, -minAge);
        selectedDate = dateFormat.format(calendar.getTime());
        datePicker.setSelectedYear(calendar.get(Calendar.YEAR));
        // Calendar months start at 0 while the wheel takes 1 to 12, hence the +1.
        datePicker.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
        datePicker.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.setVisibleItemCount(3);
        datePicker.setSelectedItemTextColor(Color.parseColor("#32333D"));
        datePicker.setItemTextColor(Color.parseColor("#9CA0AB"));
        datePicker.setIndicator(true);
        datePicker.setIndicatorColor(Color.parseColor("#10A310"));
        datePicker.setDividerPadding(MelnofenUtils.dpToPx(context, 25));
        datePicker.setCurved(false);
        datePicker.setItemSpace(MelnofenUtils.dpToPx(context, 25));
        datePicker.getTextViewYear().setVisibility(View.INVISIBLE);
        datePicker.getTextViewMonth().setVisibility(View.INVISIBLE);
        datePicker.getTextViewDay().setVisibility(View.INVISIBLE);
        int minYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
        // The year wheel ends at the current year minus minAge, e.g. 2024 − 18 = 2006.
        datePicker.setYearEnd(minYear - minAge);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.BottomDialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Removes the dim added by showPicker whenever the window closes, by Cancel or
                // otherwise.
                setDimAmount(context, 1.0f);
            }
        });
        cancelButton.setOnClickListener(v -> dismissIfShowing());
        // Keep the chosen date no later than the date exactly minAge years ago
        datePicker.setOnDateSelectedListener(new WheelDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(WheelDatePicker wheelDatePicker, Date date) {
                Calendar picked = Calendar.getInstance();
                picked.setTime(date);
                // A pick in a year before the limit year is stored as is.
                if ((calendar.get(Calendar.YEAR) - picked.get(Calendar.YEAR)) > 0) {
                    selectedDate = dateFormat.format(date);
                    return;
                }
                if ((calendar.get(Calendar.MONTH) - picked.get(Calendar.MONTH)) > 0) {
                    selectedDate = dateFormat.format(date);
                    return;
                }
                // A month later than the limit month snaps the month wheel back. With limit 15 Mar
                // 2006, picking 20 Apr 2006 also snaps the day and stores 15/03/2006, while 10 Apr
                // 2006 keeps its day and stores 10/03/2006.
                if ((calendar.get(Calendar.MONTH) - picked.get(Calendar.MONTH)) < 0) {
                    datePicker.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
                    if ((calendar.get(Calendar.DAY_OF_MONTH) - picked.get(Calendar.DAY_OF_MONTH)) < 0) {
                        datePicker.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
                        datePicker.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
                        selectedDate = dateFormat.format(calendar.getTime());
                    } else {
                        Calendar zind = Calendar.getInstance();
                        zind.setTime(date);
                        // Shifts the picked date by the negative month difference, so only the
                        // month changes to the limit month.
                        zind.add(Calendar.MONTH, calendar.get(Calendar.MONTH) - zind.get(Calendar.MONTH));
                        selectedDate = dateFormat.format(zind.getTime());
                    }
                    return;
                }
                // Same month as the limit: a later day snaps back, and the limit date itself is
                // stored.
                if ((calendar.get(Calendar.DAY_OF_MONTH) - picked.get(Calendar.DAY_OF_MONTH)) < 0) {
                    datePicker.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
                    datePicker.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
                    selectedDate = dateFormat.format(calendar.getTime());
                    return;
                }
                selectedDate = dateFormat.format(date);
            }
        });
    }

    /**
     * Dims to half, shows at the screen bottom if not already showing, and replaces the OK
     * listener; OK only reports selectedDate and does not close the window.
     */
    public void showPicker(DateStringCallback callback) {
        setDimAmount(context, 0.5f);
        if (!isShowing()) {
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
        okButton.setOnClickListener(v -> callback.onSelected(selectedDate));
    }

    /**
     * Throws NullPointerException if show has not run yet, since popupWindow is still null.
     */
    public final boolean isShowing() {
        return popupWindow.isShowing();
    }

    public interface DateStringCallback {
        void onSelected(String selectedDate);
    }
}
