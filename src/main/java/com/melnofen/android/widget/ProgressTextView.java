/*
 * Draws a text view over a two-layer rounded progress bar. The background layer fills the whole
 * view, and the foreground layer fills a fraction of the width set by widthScale. Both paints are
 * set up in every constructor before any drawing.
 */
package com.melnofen.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.androidgsavvggplay.R;

public class ProgressTextView extends AppCompatTextView {

    public Paint innerPaint;
    public Paint outerPaint;
    /**
     * Fraction of the measured width covered by the foreground bar. The default 0.5 fills half.
     */
    public float widthScale = 0.5f;

    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Both layers use solid anti-aliased fills and differ only in color.
     */
    private void initPaints() {
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setDither(true);
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setColor(getResources().getColor(R.color.color_gifts_unlock_progress_in_bg));

        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setDither(true);
        outerPaint.setStyle(Paint.Style.FILL);
        outerPaint.setColor(getResources().getColor(R.color.color_gifts_unlock_progress_out_bg));
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // Full-size background bar with 3 dp rounded corners.
        canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), CommonUtils.dpToPx(MyApp.instance, 3), CommonUtils.dpToPx(MyApp.instance, 3), innerPaint);
        // For example, on a 200 px wide view a scale of 0.25 gives a 50 px foreground bar,
        // truncated to an int.
        canvas.drawRoundRect(new RectF(0, 0, (int) (getMeasuredWidth() * widthScale), getMeasuredHeight()), CommonUtils.dpToPx(MyApp.instance, 3), CommonUtils.dpToPx(MyApp.instance, 3), outerPaint);
        // The text is drawn last so it sits above both bars.
        super.onDraw(canvas);
    }

    /**
     * Calls invalidate so the new fraction is drawn on the next frame.
     */
    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
        invalidate();
    }
}
