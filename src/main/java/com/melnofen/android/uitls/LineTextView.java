/*
 * Draws its text itself, one character per equal-width cell, in bold with a fixed colour. setText
 * builds the paint, measures the width of a "0" and the height of the text's first character, and
 * splits the string into single characters. onDraw rereads the view size and, after the normal
 * TextView drawing, paints each character centred in its cell.
 */
package com.melnofen.android.uitls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melnofen.androidgsavvggplay.R;

public class LineTextView extends AppCompatTextView {
    public String text;
    public Paint paint;
    public int textSize = 16;
    public String[] chars;
    public int textLength;
    public int textWidth;
    public int textHeight;
    public int viewWidth;
    public int viewHeight;

    public Context context;

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The view is not laid out yet here, so getWidth and getHeight usually give 0; onDraw
        // reads them again.
        initSize();
    }

    public LineTextView(Context context) {
        super(context);
        this.context = context;
        initSize();
    }

    /**
     * 测量首个字符的矩形框
     *
     * @param text 需要测量的字符
     * @return 测量出来的字符矩形框
     */
    public Rect measureBounds(String text) {
        Rect rect = new Rect();
        // Only the first character is measured, so text must not be empty.
        paint.getTextBounds(text, 0, 1, rect);
        return rect;
    }

    /**
     * 逐个绘制字符
     *
     * @param canvas
     */
    public final void drawChars(Canvas canvas) {
        if (textLength == 0) {
            return;
        }
        // The width is split into 11 cells; with viewWidth 330 each cell is 30 px, and character 2
        // is drawn from 60 + 15 - textWidth / 2, centred on the width of a "0".
        int splitWidth = viewWidth / 11;
        int textLenth = textLength;
        // Places the baseline so the glyph height is centred: with viewHeight 60 and textHeight 20
        // it is 20 + 20 = 40.
        int startY = textHeight + (viewHeight - textHeight) / 2;
        for (int i = 0; i < textLenth; i++) {//逐个绘制字符
            if (i == 0) {//第一个字符
                {
                    canvas.drawText(chars[i], i * splitWidth + splitWidth / 2 - textWidth / 2, startY, paint);
                }

            } else if (i == textLenth - 1) {//最后一个字符

                canvas.drawText(chars[i], i * splitWidth + splitWidth / 2 - textWidth / 2, startY, paint);

            } else {

                canvas.drawText(chars[i], i * splitWidth + splitWidth / 2 - textWidth / 2, startY, paint);

            }

        }
    }

    /**
     * 初始化
     */
    public final void initSize() {
        setPadding(0, 0, 0, 0);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initSize();
        drawChars(canvas);
    }

    /**
     * 设置字号，默认16
     */
    public void setTestSize(int Size) {
        textSize = Size;
        if (text != null) {
            // Rebuilding through setText is what applies the new size, since the paint is only
            // created there.
            setText(text);
        }
    }

    /**
     * 设置文本
     *
     * @param text
     */
    public void setText(String text) {
        // Blank text still gets a fresh paint but a length of 0, so drawChars draws nothing.
        if (CommonUtils.isBlank(text)) {//避免空指针异常
            paint = new Paint();
            paint.setColor(context.getResources().getColor(R.color.base_font_color_32333D));
            paint.setTextSize(dpToPx(context, textSize));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            textLength = 0;
            invalidate();
            return;
        }
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.base_font_color_32333D));
        paint.setTextSize(dpToPx(context, textSize));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        this.text = text;

        textLength = text.length();
        textWidth = measureBounds("0").width();
        textHeight = measureBounds(text).height();
        String[] chars = new String[textLength];
        for (int i = 0; i < textLength; i++) {
            chars[i] = text.substring(i, i + 1);
        }
        this.chars = chars;
        invalidate();
    }

    //dp转px
    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 16 dp at density 1.5 gives 24.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
