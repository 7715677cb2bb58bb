/*
 * Joins several text pieces into one string for a TextView and styles each piece on its own. Every
 * piece becomes clickable with its index, and it gets the colour, the size in sp and the typeface
 * style at the same position in the three lists. Each of the four passes finds a piece's position
 * the same way before setting its span. Finally the TextView is made clickable and given the
 * result.
 */
package com.melnofen.android.uitls;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 描述：个性化大Textview
 */
public class SpannableTextHelper {
    /**
     * @param context      上下文
     * @param tv           TextView对象
     * @param content      具体内容（待处理文本内容的集合）
     * @param colorList    颜色（集合对应着content中每一项的顺序）
     * @param sizeList     大小（sp）
     * @param effectedList 字体类型（加粗，常规）
     * @param listener     点击回调
     */
    public static void applySpans(Context context,
                                  TextView tv,
                                  ArrayList<String> content,
                                  ArrayList<Integer> colorList,
                                  ArrayList<Float> sizeList,
                                  ArrayList<Integer> effectedList,
                                  OnSpanClickListener listener) {
        StringBuffer buffer = new StringBuffer();
        //拼接所有文本
        for (int i = 0; i < content.size(); i++) {
            buffer.append(content.get(i));
        }

        SpannableString ss = new SpannableString(buffer.toString());

        //第一次：为每段文本设置点击事件
        for (int i = 0; i < content.size(); i++) {
            // start is the sum of the earlier pieces' lengths, which is where piece i begins in
            // the joined text. For ["ab", "b"] it is 2 for the second piece, so indexOf finds
            // position 2 and not the "b" at 1.
            int start = 0;
            if (i > 0) {
                for (int k = i - 1; k >= 0; k--) {
                    start += content.get(k).length();
                }
            }

            int startIndex = buffer.toString().indexOf(content.get(i), start);
            int endIndex = startIndex + content.get(i).length();
            // The click span carries i, so the listener learns which piece was tapped.
            ss.setSpan(new IndexClickSpan(listener, i), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //第二次：颜色列表中含有多少项，就循环设置多少项
        ArrayList<CharacterStyle> spanFcsList = new ArrayList<CharacterStyle>();
        for (int i = 0; i < colorList.size(); i++) {
            ForegroundColorSpan span = new ForegroundColorSpan(colorList.get(i));
            spanFcsList.add(span);
        }
        for (int i = 0; i < content.size(); i++) {
            int start = 0;
            if (i > 0) {
                for (int k = i - 1; k >= 0; k--) {
                    start += content.get(k).length();
                }
            }

            int startIndex = buffer.toString().indexOf(content.get(i), start);
            int endIndex = startIndex + content.get(i).length();
            // colorList needs at least as many entries as content, since get(i) throws otherwise;
            // the same holds for sizeList and effectedList below.
            ss.setSpan(spanFcsList.get(i), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //第三次：尺寸列表中含有多少项，就循环设置多少项
        ArrayList<CharacterStyle> spanASList = new ArrayList<CharacterStyle>();
        for (int i = 0; i < sizeList.size(); i++) {
            // Sizes are converted from sp because this AbsoluteSizeSpan constructor takes pixels.
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(spToPx(context, sizeList.get(i)));
            spanASList.add(span);
        }
        for (int i = 0; i < content.size(); i++) {
            int start = 0;
            if (i > 0) {
                for (int k = i - 1; k >= 0; k--) {
                    start += content.get(k).length();
                }
            }
            int startIndex = buffer.toString().indexOf(content.get(i), start);
            int endIndex = startIndex + content.get(i).length();
            ss.setSpan(spanASList.get(i), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //第四次：字体样式数组中含有多少项，就循环设置多少项
        ArrayList<CharacterStyle> spanSSList = new ArrayList<CharacterStyle>();
        for (int i = 0; i < effectedList.size(); i++) {
            // Each entry is a Typeface style constant such as Typeface.BOLD or Typeface.NORMAL.
            StyleSpan span = new StyleSpan(effectedList.get(i));
            spanSSList.add(span);
        }
        for (int i = 0; i < content.size(); i++) {
            int start = 0;
            if (i > 0) {
                for (int k = i - 1; k >= 0; k--) {
                    start += content.get(k).length();
                }
            }
            int startIndex = buffer.toString().indexOf(content.get(i), start);
            int endIndex = startIndex + content.get(i).length();
            ss.setSpan(spanSSList.get(i), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //取消ClickableSpan被点击时的背景
        tv.setHighlightColor(Color.TRANSPARENT);
        //使span文本可以被点击
        tv.setClickable(true);
        //使支持点击事件
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        //最后：将SpannableString设置到TextView上
        tv.setText(ss);
    }

    //sp转px
    public static int spToPx(Context context, float spValue) {
        // Uses scaledDensity so the user's font scale is included; adding 0.5 rounds, so 14 sp at
        // 2.75 gives 38.5 + 0.5, which truncates to 39.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
