/*
 * Draws a blurred, rounded shadow behind a LinearLayout and keeps its background inside the
 * padding. The constructor reads the shadow attributes, builds the blur paint and re-applies the
 * background through the setBackground override. That override wraps any drawable that is not
 * already an InsetDrawable in one inset by the current padding. draw paints the shadow rectangle
 * (the content area shifted by shadowDx and shadowDy) before the normal drawing, so the background
 * and children cover its centre and the blur shows in the padding.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.R;

public class ShadowLinearLayout extends LinearLayout {
  public int shadowColor = Color.argb(90, 0, 0, 0);
  public float shadowBlur = 30;
  public float shadowRadius = 0;
  public float shadowDx = 0;
  public float shadowDy = 0;

  /**
   * The raw drawable last passed to setBackground, not the inset wrapper. It has no initializer,
   * so a drawable stored while the superclass constructor ran survives until the constructor
   * re-applies it.
   */
  public Drawable backgroundDrawable;
  public Paint shadowPaint;
  public boolean constructed = true;

  public ShadowLinearLayout(@NonNull Context context) {
    this(context, null);
  }

  public ShadowLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ShadowLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    constructed = false;
    // Re-applies the recorded background through the override, so the view ends up holding it
    // inset by the padding.
    setBackground(backgroundDrawable);
    readAttributes(context, attrs);
    initPaint();
  }

  /**
   * Example: width 200, height 100, padding 10 on every side and shadowDy 4 give the rectangle
   * (10, 14, 190, 94).
   */
  private RectF getRectF() {
    return new RectF(getPaddingLeft() + shadowDx,
            getPaddingTop() + shadowDy,
            getWidth() - getPaddingRight() + shadowDx,
            getHeight() - getPaddingBottom() + shadowDy);
  }

  public final void readAttributes(Context context, AttributeSet attrs) {
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShadowLinearLayout);
    if (array != null) {
      // Indexes are positions in the ShadowLinearLayout styleable array. Each default is the
      // field's current value, and dimensions come back in pixels.
      shadowColor = array.getColor(1, shadowColor);
      shadowRadius = array.getDimension(4, shadowRadius);
      shadowBlur = array.getDimension(0, shadowBlur);
      shadowDx = array.getDimension(2, shadowDx);
      shadowDy = array.getDimension(3, shadowDy);
      array.recycle();
    }
  }

  public final void initPaint() {
    // Blur mask filters need a software layer to render. The paint copies shadowColor and
    // shadowBlur only here, so their setters change nothing on screen until initPaint runs again.
    this.setLayerType(LAYER_TYPE_SOFTWARE, null);
    shadowPaint.setAntiAlias(true);
    shadowPaint.setColor(shadowColor);
    shadowPaint.setMaskFilter(new BlurMaskFilter(shadowBlur, BlurMaskFilter.Blur.NORMAL));
  }

  @Override
  public void draw(Canvas canvas) {
    RectF rectF = getRectF();
    canvas.drawRoundRect(rectF, shadowRadius, shadowRadius, shadowPaint);
    super.draw(canvas);
  }

  @Override
  public void setBackground(Drawable background) {
    this.backgroundDrawable = background;
    if (!constructed) {
      if (background == null || background instanceof InsetDrawable) {
        super.setBackground(background);
      } else {
        InsetDrawable insetDrawable = new InsetDrawable(background,
                getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        super.setBackground(insetDrawable);
      }
    }
  }

  @Override
  public Drawable getBackground() {
    return backgroundDrawable;
  }

  public Drawable getInsetBackground() {
    return super.getBackground();
  }

  public float getShadowBlur() {
    return shadowBlur;
  }

  public int getShadowColor() {
    return shadowColor;
  }

  public float getShadowDx() {
    return shadowDx;
  }

  public float getShadowDy() {
    return shadowDy;
  }

  public float getShadowRadius() {
    return shadowRadius;
  }

  public void setShadowBlur(float shadowBlur) {
    this.shadowBlur = shadowBlur;
  }

  public void setShadowColor(int shadowColor) {
    this.shadowColor = shadowColor;
  }

  public void setShadowDx(float shadowDx) {
    this.shadowDx = shadowDx;
  }

  public void setShadowDy(float shadowDy) {
    this.shadowDy = shadowDy;
  }

  public void setShadowRadius(float shadowRadius) {
    this.shadowRadius = shadowRadius;
  }
}
