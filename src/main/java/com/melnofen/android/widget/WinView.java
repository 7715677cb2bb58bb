/*
 * Spins a decorative image around the view centre while the view is attached. onDraw moves the
 * origin to the centre and rotates the canvas by rotation. It then draws the bitmap four times at
 * double size, turned 0, 90, 180 and 270 degrees about that centre, so the copies surround it.
 * run, posted on the view's handler, lowers rotation by 2 degrees, redraws, and reposts itself
 * every 30 ms until stopAnimation removes it on detach.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.melnofen.androidgsavvggplay.R;

public class WinView extends View implements Runnable {
    public int viewWidth;
    public int viewHeight;
    public float radius;
    public int rotation = 0;
    public Bitmap bitmap;
    public Paint paint;

    public WinView(Context context) {
        super(context);
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.win_bg);
        paint = new Paint();
    }

    public WinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // onDraw needs bitmap and paint, so every constructor sets them.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.win_bg);
        paint = new Paint();
    }

    public WinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.win_bg);
        paint = new Paint();
    }

    public final void startAnimation() {
        // The first frame comes 15 ms after attach, and run then keeps itself going.
        postDelayed(this, 15);
    }

    public final void stopAnimation() {
        removeCallbacks(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(viewWidth / 2, viewHeight / 2);
        canvas.rotate(rotation, 0,0);
        Matrix matrix = new Matrix();
        matrix.setScale(2,2);
        canvas.drawBitmap(bitmap, matrix, paint);
        // setRotate replaces the previous matrix, and preScale makes the doubling apply before the
        // turn.
        matrix.setRotate(90);
        matrix.preScale(2,2);
        canvas.drawBitmap(bitmap, matrix, paint);
        matrix.setRotate(180);
        matrix.preScale(2,2);
        canvas.drawBitmap(bitmap, matrix, paint);
        matrix.setRotate(270);
        matrix.preScale(2,2);
        canvas.drawBitmap(bitmap,  matrix, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        radius = Math.min(w, h) / 2f * 0.8f;
    }

    @Override
    public void run() {
        // Counts down from 0 in steps of 2. Once it reaches −360, it becomes 0 on the next tick,
        // so the value stays within [−360, 0].
        rotation = rotation <= -360 ? 360 + rotation : rotation - 2;
        invalidate();
        postDelayed(this, 30);
    }
}
