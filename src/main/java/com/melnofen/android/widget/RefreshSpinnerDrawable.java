/*
 * Draws the pull-to-refresh indicator as a round-capped stroked arc in a square centred across the
 * layout's indicator area. While the user pulls, setProgress sweeps the arc up to 340 degrees and
 * blends its colour from colors[0] to colors[1]. After start, each draw advances a step counter
 * from 0 to 200, recolours and rotates the arc from it, and invalidates again, so frames keep
 * coming until stop. setColors must run before drawing, and the running animation indexes
 * colors[0] to colors[3].
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.TypedValue;

public class RefreshSpinnerDrawable extends PullRefreshIndicator {
    public boolean running;
    public Path arcPath;
    public Handler handler;
    public RectF arcBounds;
    public Paint paint;
    public float sweepAngle;
    public int arcWidth;
    public int arcHeight;
    public int[] colors;
    public float rotation;
    public int animationStep;

    public RefreshSpinnerDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);
        handler = new Handler();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(3));
        paint.setStrokeCap(Paint.Cap.ROUND);
        arcPath = new Path();

    }

    public final void drawArc(Canvas canvas) {
        arcPath.reset();
        // Starts at 270 degrees, the top of the oval, and sweeps clockwise. forceMoveTo begins a
        // new contour instead of joining a previous point.
        arcPath.arcTo(arcBounds, 270, sweepAngle, true);
        canvas.drawPath(arcPath, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.rotate(rotation, arcBounds.centerX(), arcBounds.centerY());
        drawArc(canvas);
        canvas.restore();
        if (running) {
            // The counter wraps from 200 back to 0, and updateAnimationStep also treats 200 as 0.
            // Each wrap is one full cycle through four colour transitions.
            if (animationStep >= 200) {
                animationStep = 0;
            } else {
                animationStep++;
            }
            updateAnimationStep(animationStep);
            invalidateSelf();
        }
    }

    public void updateOffset(int offset) {
        invalidateSelf();
    }


    public void setProgress(float progress) {
        paint.setColor(blendColor(progress, colors[0], colors[1]));
        // A progress of 1.0 gives a 340-degree sweep, which leaves a gap so the arc never closes
        // into a ring.
        sweepAngle = progress * 340;
    }


    /**
     * Each 50 steps is one colour transition and one full turn. Step 120 gives colorIndex 2 and
     * progress 0.4, so it blends colors[2] toward colors[3] at 0.4 with a rotation of 144 degrees.
     */
    public final void updateAnimationStep(int step) {
        step = (step == 200) ? 0 : step;
        int colorIndex = step / 50;
        float progress = (step % 50) / 50f;
        int startColor = colors[colorIndex];
        int endColor = colors[(colorIndex + 1) % colors.length];
        paint.setColor(blendColor(progress, startColor, endColor));
        rotation = progress * 360;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The square's side is the layout's final offset, centred horizontally and aligned to the
        // top, then inset 15dp on every side.
        arcHeight = arcWidth = getRefreshLayout().getFinalOffset();
        arcBounds = new RectF(bounds.width() / 2 - arcWidth / 2, bounds.top,
                bounds.width() / 2 + arcWidth / 2, bounds.top + arcHeight);
        arcBounds.inset(dpToPx(15), dpToPx(15));
    }


    public void setColors(int[] colors) {
        this.colors = colors;
    }

    @Override
    public boolean isRunning() {
        return running;
    }


    @Override
    public void start() {
        // Starting at step 50 makes the first running frames blend from colors[1].
        animationStep = 50;
        running = true;
        invalidateSelf();
    }


    @Override
    public void stop() {
        running = false;
        // With running false, draw stops invalidating, so the spinner halts after the current
        // frame with rotation reset.
        rotation = 0;
    }

    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }


    /**
     * Interpolates each ARGB channel linearly and truncates toward zero. Blending 0xFF000000 into
     * 0xFFFFFFFF at ratio 0.5 keeps alpha 255 and gives each colour channel 0 + (int)(0.5 * 255) =
     * 127, so the result is 0xFF7F7F7F.
     */
    public final int blendColor(float ratio, int startColor, int endColor) {


        int startA = (startColor >> 24) & 0xff;


        int startRGB = startColor & 0x00ffffff;
        int endA = (endColor >> 24) & 0xff;
        int endRGB = endColor & 0x00ffffff;
        return ((startA + (int) (ratio * (endA - startA))) << 24) |
                (((startRGB >> 16) + (int) (ratio * ((endRGB >> 16) - (startRGB >> 16)))) << 16) |
                ((((startRGB >> 8) & 0xff) + (int) (ratio * (((endRGB >> 8) & 0xff) - ((startRGB >> 8) & 0xff)))) << 8) |
                ((startRGB & 0xff) + (int) (ratio * ((endRGB & 0xff) - (startRGB & 0xff))));
    }
}
