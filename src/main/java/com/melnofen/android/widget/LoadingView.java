/*
 * Draws a 270-degree arc that spins around the view's center as a loading ring. Stroke width,
 * colour and auto-start come from styled attributes, and the Paint is then built from them. A
 * Runnable loop adds 10 degrees to the angle every 15 ms and asks for a redraw. It starts on
 * attach when autoStart is set and is removed on detach. onSizeChanged sets the radius that onDraw
 * uses.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.melnofen.android.R;

public class LoadingView extends View implements Runnable {

    public int width;
    public int height;
    public float strokeWidth;
    public float radius;
    public int angle = 1;
    public boolean autoStart;
    public int ringColor;
    public Paint paint;
    public RectF arcRect;

    public LoadingView(Context context) {
        this(context, null);
    }

    /**
     * EXACTLY keeps the given size, AT_MOST caps it at 100 px, and any other mode uses 100. For
     * example, AT_MOST 60 gives 60 and AT_MOST 300 gives 100.
     */
    public final int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(100, size);
            } else {
                size = 100;
            }
        }
        return size;
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public final void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Attributes must be loaded before the Paint is set up, because the Paint reads ringColor
        // and strokeWidth.
        loadAttributes(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ringColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
    }

    public final void loadAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.RingLoadingView, defStyleAttr, 0);
        // Indices into the RingLoadingView styleable: 2 = stroke width, 1 = auto start, 0 = ring color
        strokeWidth = typedArray.getDimensionPixelSize(2,
                dpToPx(context, 2));
        autoStart = typedArray.getBoolean(1, true);
        ringColor = typedArray.getColor(0, 0xffffffff);
        // A TypedArray must be recycled once its values have been read.
        typedArray.recycle();
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart) {
            startAnimation();
        }
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the posted callback ends the self-reposting loop, so it stops redrawing after
        // the view leaves the window.
        stopAnimation();
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moving the origin to the center lets the rotation turn about the middle and lets the arc
        // rectangle sit symmetrically around 0,0.
        canvas.translate(width / 2, height / 2);
        canvas.rotate(angle, 0, 0);
        if (arcRect == null) {
            arcRect = new RectF(-radius, -radius, radius, radius);
        }
        canvas.drawArc(arcRect, 0, 270, false, paint);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Uses 80 percent of half the shorter side. For example, 100 by 80 gives 80 / 2 * 0.8 =
        // 32.
        radius = Math.min(width, height) / 2.0f * 0.8f;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 2 dp at density
        // 2.75 gives 5.5 + 0.5 = 6.
        return (int) (dp * density + 0.5f);
    }

    public final void startAnimation() {
        postDelayed(this, 15);
    }

    public final void stopAnimation() {
        removeCallbacks(this);
    }

    @Override public void run() {
        // Starting from 1, the angle steps 1, 11 … 351, 361. At 361 this tick subtracts 360 back
        // to 1 instead of adding 10.
        if (angle >= 360) {
            angle = angle - 360;
        } else {
            angle = angle + 10;
        }
        postInvalidate();
        // Posting itself again keeps the loop going until stopAnimation removes it.
        postDelayed(this, 15);
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        // The Paint is created in the constructor, so it exists here. The next redraw uses the new
        // colour.
        paint.setColor(ringColor);
    }
}
