// Stand-in for WheelPicker's WheelDatePicker (com.aigestudio.wheelpicker.widgets): three wheels (year, month,
// day) that scroll by dragging, snap to an item, keep the day within the month and report the picked date.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelDatePicker extends LinearLayout {
    private static final int YEAR_START = 1900;
    private final Wheel yearWheel, monthWheel, dayWheel;
    private final TextView textViewYear, textViewMonth, textViewDay;
    private int yearEnd = Calendar.getInstance().get(Calendar.YEAR);
    private OnDateSelectedListener listener;

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        yearWheel = addWheel();
        textViewYear = addLabel();
        monthWheel = addWheel();
        textViewMonth = addLabel();
        dayWheel = addWheel();
        textViewDay = addLabel();
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) months.add(String.format("%02d", m));
        monthWheel.setItems(months);
        fillYears();
        fillDays();
    }

    private Wheel addWheel() {
        Wheel wheel = new Wheel(getContext());
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private TextView addLabel() {
        TextView label = new TextView(getContext());
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    private void fillYears() {
        List<String> years = new ArrayList<>();
        for (int y = YEAR_START; y <= yearEnd; y++) years.add(String.valueOf(y));
        yearWheel.setItems(years);
    }

    private void fillDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getYear(), monthWheel.selected, 1);
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) days.add(String.format("%02d", d));
        dayWheel.setItems(days);
    }

    private int getYear() {
        return YEAR_START + yearWheel.selected;
    }

    /** Called after the user moved a wheel. */
    private void onWheelPicked(Wheel wheel) {
        if (wheel != dayWheel) fillDays();
        if (listener == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getYear(), monthWheel.selected, dayWheel.selected + 1);
        listener.onDateSelected(this, c.getTime());
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setYearEnd(int yearEnd) {
        int year = getYear();
        this.yearEnd = yearEnd;
        fillYears();
        setSelectedYear(year);
    }

    public void setSelectedYear(int year) {
        yearWheel.select(year - YEAR_START);
        fillDays();
    }

    /** month runs 1 to 12. */
    public void setSelectedMonth(int month) {
        monthWheel.select(month - 1);
        fillDays();
    }

    public void setSelectedDay(int day) {
        dayWheel.select(day - 1);
    }

    public TextView getTextViewYear() {
        return textViewYear;
    }

    public TextView getTextViewMonth() {
        return textViewMonth;
    }

    public TextView getTextViewDay() {
        return textViewDay;
    }

    public void setVisibleItemCount(int count) {
        for (Wheel w : wheels()) w.visibleCount = count;
        requestLayout();
    }

    public void setSelectedItemTextColor(int color) {
        for (Wheel w : wheels()) w.selectedColor = color;
        invalidateWheels();
    }

    public void setItemTextColor(int color) {
        for (Wheel w : wheels()) w.itemColor = color;
        invalidateWheels();
    }

    public void setIndicator(boolean indicator) {
        for (Wheel w : wheels()) w.indicator = indicator;
        invalidateWheels();
    }

    public void setIndicatorColor(int color) {
        for (Wheel w : wheels()) w.indicatorPaint.setColor(color);
        invalidateWheels();
    }

    /** Space between the selected text and the indicator lines above and below it. */
    public void setDividerPadding(int padding) {
        for (Wheel w : wheels()) w.dividerPadding = padding;
        invalidateWheels();
    }

    /** The wheels are always drawn flat. */
    public void setCurved(boolean curved) {
    }

    public void setItemSpace(int space) {
        for (Wheel w : wheels()) w.itemSpace = space;
        requestLayout();
    }

    private Wheel[] wheels() {
        return new Wheel[]{yearWheel, monthWheel, dayWheel};
    }

    private void invalidateWheels() {
        for (Wheel w : wheels()) w.invalidate();
    }

    /** One column of items; dragging moves it, and on release it snaps to the nearest item. */
    private class Wheel extends View {
        final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint indicatorPaint = new Paint();
        List<String> items = new ArrayList<>();
        int selected, visibleCount = 5, itemSpace, dividerPadding;
        int selectedColor = Color.BLACK, itemColor = Color.GRAY;
        boolean indicator;
        float scroll, lastY;
        int selectedAtDown;

        Wheel(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            textPaint.setTextSize(18 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            itemSpace = (int) (12 * density);
            indicatorPaint.setStrokeWidth(density);
        }

        void setItems(List<String> items) {
            this.items = items;
            select(selected);
        }

        void select(int index) {
            selected = Math.max(0, Math.min(index, items.size() - 1));
            scroll = 0;
            invalidate();
        }

        int itemHeight() {
            return (int) textPaint.getTextSize() + itemSpace;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = (int) textPaint.measureText("0000") + getPaddingLeft() + getPaddingRight();
            setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                    resolveSize(itemHeight() * visibleCount, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float centerY = getHeight() / 2f;
            float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
            int half = visibleCount / 2 + 1;
            for (int i = selected - half; i <= selected + half; i++) {
                if (i < 0 || i >= items.size()) continue;
                float y = centerY + (i - selected) * itemHeight() + scroll;
                textPaint.setColor(Math.abs(y - centerY) < itemHeight() / 2f ? selectedColor : itemColor);
                canvas.drawText(items.get(i), getWidth() / 2f, y + baseline, textPaint);
            }
            if (indicator) {
                float gap = textPaint.getTextSize() / 2 + dividerPadding / 2f;
                canvas.drawLine(0, centerY - gap, getWidth(), centerY - gap, indicatorPaint);
                canvas.drawLine(0, centerY + gap, getWidth(), centerY + gap, indicatorPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    lastY = event.getY();
                    selectedAtDown = selected;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    scroll += event.getY() - lastY;
                    lastY = event.getY();
                    int h = itemHeight();
                    while (scroll > h / 2f && selected > 0) {
                        selected--;
                        scroll -= h;
                    }
                    while (scroll < -h / 2f && selected < items.size() - 1) {
                        selected++;
                        scroll += h;
                    }
                    scroll = Math.max(-h / 2f, Math.min(h / 2f, scroll));
                    invalidate();
                    return true;
                // On release the wheel snaps at once to the current item; the library's wheel
                // instead flings on at the release speed before it settles.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scroll = 0;
                    invalidate();
                    if (selected != selectedAtDown) onWheelPicked(this);
                    return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
