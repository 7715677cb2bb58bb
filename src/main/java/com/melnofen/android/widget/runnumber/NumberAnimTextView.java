/*
 * Shows a number in a text view, either by animating it from a start value to an end value or by
 * setting the text directly. animateFromTo stores both values and asks hasChanged whether they
 * differ numerically. If they do, runAnimation drives a ValueAnimator: NumberEvaluator
 * interpolates BigDecimal values and formatNumber formats each frame. Otherwise the end string is
 * shown as given. The text is always prefix, a space, the number, then postfix. hasChanged also
 * sets isInteger, which formatNumber reads, so hasChanged must run before any formatting.
 */
package com.melnofen.android.widget.runnumber;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;

public class NumberAnimTextView extends AppCompatTextView {
    public String startValue = "0";
    public String endValue;
    public long duration = 1500;
    public String prefix = "";
    public String postfix = "";
    public boolean enableAnim = true;
    public boolean isInteger;
    /**
     * This is the last started animator, kept so the next animateFromTo can cancel it first.
     */
    private ValueAnimator animator;

    public NumberAnimTextView(@NonNull Context context) {
        super(context);
    }

    public NumberAnimTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both strings are compared as BigInteger when both are plain integers. Otherwise they are
     * compared as BigDecimal when both fit the decimal pattern, or when the old value is "0". Any
     * other pair counts as unchanged. For example, ("0", "12") gives true with isInteger true,
     * ("1.5", "1.50") gives false, and ("abc", "1") gives false.
     */
    public final boolean hasChanged(String oldValue, String newValue) {
        isInteger = newValue.matches("-?\\d+") && oldValue.matches("-?\\d+");
        if (isInteger) {
            BigInteger start = new BigInteger(oldValue);
            BigInteger end = new BigInteger(newValue);
            return end.compareTo(start) < 0 || end.compareTo(start) > 0;
        } else {
            if ("0".equals(oldValue) && newValue.matches("-?[1-9]\\d*.\\d*|-?0.\\d*[1-9]\\d*")) {
                BigDecimal start = new BigDecimal(oldValue);
                BigDecimal end = new BigDecimal(newValue);
                return end.compareTo(start) < 0 || end.compareTo(start) > 0;
            }
            if (newValue.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*") && oldValue.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*")) {
                BigDecimal start = new BigDecimal(oldValue);
                BigDecimal end = new BigDecimal(newValue);
                // compareTo ignores scale, so 1.5 and 1.50 count as the same value.
                return end.compareTo(start) < 0 || end.compareTo(start) > 0;
            }
            return false;
        }
    }

    /**
     * Integers use grouping with no decimals ("#,###"). Other values use "#,##0.00" when endValue
     * has any digit after its first dot. For example, with endValue "1234.5" the frame value
     * 617.25 shows as "617.25", and the integer 1234567 shows as "1,234,567". Frame values with
     * more digits are rounded by DecimalFormat's default HALF_EVEN mode.
     */
    public final String formatNumber(BigDecimal number) {
        StringBuilder pattern = new StringBuilder();
        if (isInteger) {
            pattern.append("#,###");
        } else {
            String endFotDecimal = endValue.split("\\.")[1];
            int digitLength = (endFotDecimal != null && endFotDecimal.length() >= 1) ? 2 : 0;
            pattern.append("#,##0");
            if (digitLength > 0) {
                pattern.append(".");
                for (int i = 0; i < digitLength; i++) {
                    pattern.append("0");
                }
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat(pattern.toString());
        return decimalFormat.format(number);
    }

    public void animateFromTo(String start, String end) {
        // The old animation is cancelled first, so two animators never write the text at once.
        if (animator != null) {
            animator.cancel();
        }
        this.startValue = start;
        this.endValue = end;
        if (hasChanged(start, end)) {
            runAnimation();
        } else {
            // An unchanged value skips formatNumber. A single decimal digit gets a trailing 0, so
            // "3.5" shows as "3.50", while "3.25" and "7" show as given.
            if (end.contains(".")) {
                String endForDecimal = end.split("\\.")[1];
                if (endForDecimal.length() == 1) {
                    setText(prefix + " " + end + "0" + postfix);
                } else {
                    setText(prefix + " " + end + postfix);
                }
            } else {
                setText(prefix + " " + end + postfix);
            }
        }
    }

    public final void runAnimation() {
        // With animation off, the end value still goes through formatNumber, so grouping and
        // decimals match the animated frames.
        if (!enableAnim) {
            setText(prefix + " " + formatNumber(new BigDecimal(endValue)) + postfix);
            return;
        }

        animator = ValueAnimator.ofObject(new NumberEvaluator(), new BigDecimal(startValue), new BigDecimal(endValue));
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal current = (BigDecimal) animation.getAnimatedValue();
                NumberAnimTextView.this.setText(prefix + " " + formatNumber(current) + postfix);
            }
        });
        animator.start();
    }

    /**
     * This always counts up from "0", so a value that hasChanged rejects against "0" is set
     * without animation.
     */
    public void setNumberString(String number) {
        animateFromTo("0", number);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnableAnim(boolean enableAnim) {
        this.enableAnim = enableAnim;
    }

    public void setPostfixString(String postfix) {
        this.postfix = postfix;
    }

    public void setPrefixString(String prefix) {
        this.prefix = prefix;
    }

    /**
     * The fraction has already been shaped by the accelerate-decelerate interpolator and passes
     * through its String form. The result is start + (end - start) * fraction. For example, 0 to
     * 200 at 0.25 gives 50.00.
     */
    public static class NumberEvaluator implements TypeEvaluator {
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            BigDecimal start = (BigDecimal) startValue;
            BigDecimal end = (BigDecimal) endValue;
            BigDecimal value = end.subtract(start);
            BigDecimal number = value.multiply(new BigDecimal("" + fraction));
            return number.add(start);
        }
    }
}
