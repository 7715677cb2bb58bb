/*
 * Turns an EditText into a fixed-length code entry drawn as a row of boxes. The text the base
 * class would draw is hidden by making the text colour transparent during super.onDraw. onDraw
 * then draws every box with the stroke drawable, the box for the next character in its focused
 * state, each typed character centred in its box, and a line cursor. A Timer toggles blinkOn every
 * 500 ms while the view is attached, and the cursor is drawn only while blinkOn is false. The
 * input filter caps the text at codeLength, and the listener hears of every length change and of
 * completion.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.melnofen.android.R;
import com.melnofen.android.uitls.DensityUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SquareCodeEdit extends AppCompatEditText {
    public int strokeColor;
    public int codeLength = 4;
    public int spacing = 20;
    public int boxHeight;
    public int boxWidth;
    public int textSize;
    public final Rect textBounds = new Rect();
    public Timer blinkTimer;
    public TimerTask blinkTask;
    public Paint paint;
    public OnTextFinishListener listener;
    public Drawable strokeDrawable;
    public int currentTextColor;
    public boolean blinkOn;

    public SquareCodeEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only attributes present in the layout are read. Missing ones keep the field values, so
        // boxWidth, boxHeight, textSize and strokeColor stay 0, codeLength stays 4 and spacing
        // stays 20. Indexes are positions in the CodeEditText styleable array.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeEditText);
        final int count = typedArray.getIndexCount();
        for (int i = 0; i < count; ++i) {
            final int index = typedArray.getIndex(i);
            if (index == 3) {
                boxHeight = (int) typedArray.getDimension(index, 60);
            } else if (index == 6) {
                boxWidth = (int) typedArray.getDimension(index, 60);
            } else if (index == 5) {
                spacing = (int) typedArray.getDimension(index, 20);
            } else if (index == 2) {
                strokeDrawable = typedArray.getDrawable(index);
            } else if (index == 4) {
                codeLength = typedArray.getInteger(index, 4);
            } else if (index == 1) {
                textSize = (int) typedArray.getDimension(index, 36);
            } else if (index == 0) {
                strokeColor = typedArray.getColor(index, Color.parseColor("#393A46"));
            }
        }

        typedArray.recycle();
        if (strokeDrawable == null) {
            throw new NullPointerException("stroke drawable not allowed to be null!");
        }
        initBlinkTimer();
        paint = new Paint();
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2.0F));
        paint.setAntiAlias(true);
        // Caps input at codeLength characters, so the text is never longer than the number of
        // boxes.
        setMaxLength(codeLength);
        // Long press is off and onTextContextMenuItem refuses every item, so no copy or paste
        // actions apply. The system cursor is hidden because drawCursor draws its own.
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
    }

    private void setMaxLength(int maxLength) {
        if (maxLength >= 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            setFilters(new InputFilter[0]);
        }
    }

    public final void drawCursor(Canvas canvas) {
        if (!blinkOn) {
            canvas.save();
            final int textLength = getEditableText().length();
            int startX = 0;
            // Example with boxWidth 60, spacing 20 and two characters typed: 30 + 80 × 2 −
            // textBounds.centerX(). textBounds here holds the last glyph's bounds left by
            // drawText, so onDraw must call drawText before drawCursor.
            if (textLength < codeLength) {
                if (textLength == 0) {
                    startX = boxWidth / 2;
                } else {
                    startX = boxWidth / 2 + (boxWidth + spacing) * textLength - textBounds.centerX();
                }
            } else if (textLength == codeLength) {
                // When every box is full, the cursor sits in the last box, moved right by the last
                // character's width so it follows that character.
                startX = boxWidth / 2 + (boxWidth + spacing) * (textLength - 1) - textBounds.centerX();
                final Paint textPaint = getPaint();
                startX += (int) textPaint.measureText(String.valueOf(getEditableText().charAt(textLength - 1)));
            }
            int stopX = startX;
            int startY, stopY;
            // The line covers the middle half of the box height, for example 15 to 45 for a
            // 60-pixel box.
            startY = (int) (boxHeight / 4.0f);
            stopY = boxHeight - (int) (boxHeight / 4.0f);
            canvas.drawLine(startX, startY, stopX, stopY, paint);
            canvas.restore();
        }
    }

    public final void drawBoxes(Canvas canvas) {
        textBounds.left = 0;
        textBounds.top = 0;
        textBounds.right = boxWidth;
        textBounds.bottom = boxHeight;
        final int saveCount = canvas.getSaveCount();
        canvas.save();
        {
            // Each pass draws at the same bounds and then translates the canvas one box width plus
            // spacing to the right. restoreToCount undoes all of those nested saves at once.
            for (int i = 0; i < codeLength; ++i) {
                strokeDrawable.setBounds(textBounds);
                strokeDrawable.setState(new int[]{android.R.attr.state_enabled});
                strokeDrawable.draw(canvas);
                final float offsetX = textBounds.right + spacing;
                canvas.save();
                canvas.translate(offsetX, 0);
            }
        }
        canvas.restoreToCount(saveCount);
        canvas.translate(0, 0);
        final int currentLength = Math.max(0, getEditableText().length());
        if (currentLength < codeLength) {
            // Redraws the box at index currentLength in the focused state. With boxWidth 60,
            // spacing 20 and two characters, it spans 160 to 220. When every box is full, none is
            // focused.
            textBounds.left = boxWidth * currentLength + spacing * currentLength;
            textBounds.right = textBounds.left + boxWidth;
            strokeDrawable.setState(new int[]{android.R.attr.state_focused});
            strokeDrawable.setBounds(textBounds);
            strokeDrawable.draw(canvas);
        }
    }

    public final void drawText(Canvas canvas) {
        final int saveCount = canvas.getSaveCount();
        canvas.translate(0, 0);
        final int currentLength = getEditableText().length();
        final Paint textPaint = getPaint();
        for (int i = 0; i < currentLength; ++i) {
            final String textToDraw = String.valueOf(getEditableText().charAt(i));
            // The text paint may still carry the transparent colour set for super.onDraw, so the
            // colour saved in onDraw is applied explicitly.
            textPaint.setColor(currentTextColor);
            textPaint.getTextBounds(textToDraw, 0, 1, textBounds);
            // Centres the glyph horizontally in box i and vertically in the canvas, using its
            // measured bounds.
            final float textX = boxWidth / 2 + (boxWidth + spacing) * i - textBounds.centerX();
            final float textY = canvas.getHeight() / 2 + textBounds.height() / 2;
            canvas.drawText(textToDraw, 0, 1, textX, textY, textPaint);
        }
        canvas.restoreToCount(saveCount);
    }

    public final void initBlinkTimer() {
        blinkTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so postInvalidate is used instead of invalidate.
                blinkOn = !blinkOn;
                postInvalidate();
            }
        };
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A TimerTask can be scheduled only once, so each attach builds a fresh task and timer.
        // The first toggle fires at once, then every 500 ms.
        initBlinkTimer();
        blinkTimer = new Timer();
        blinkTimer.scheduleAtFixedRate(blinkTask, 0, 500);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        blinkTimer.cancel();
        blinkTimer = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        currentTextColor = getCurrentTextColor();
        setTextColor(Color.TRANSPARENT);
        super.onDraw(canvas);
        setTextColor(currentTextColor);
        drawBoxes(canvas);
        drawText(canvas);
        drawCursor(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int expectWidth = getMeasuredWidth();
        int expectHeight = getMeasuredHeight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (expectHeight < boxHeight) {
            expectHeight = boxHeight;
        }
        // Minimum width for all the boxes and the gaps between them, for example 4 × 60 + 3 × 20 =
        // 300.
        int expectFitWidth = boxWidth * codeLength + spacing * (codeLength - 1);
        if (expectWidth < expectFitWidth) {
            expectWidth = expectFitWidth;
        }
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(expectWidth, widthMode);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(expectHeight, heightMode);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        return false;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        int currentLength = getEditableText().length();
        // Reaching codeLength reports completion with the full text. Any other length, including
        // one left by a deletion, reports just the new length.
        if (currentLength == codeLength) {
            if (listener != null) {
                listener.onComplete(getEditableText().toString(), codeLength);
            }
        } else {
            if (listener != null) {
                listener.onLengthChanged(currentLength);
            }
        }
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.listener = listener;
    }

    public void setmStrokeDrawable(Drawable drawable) {
        strokeDrawable = drawable;
    }

    public interface OnTextFinishListener {
        void onComplete(CharSequence text, int length);

        void onLengthChanged(int currentLength);
    }
}
