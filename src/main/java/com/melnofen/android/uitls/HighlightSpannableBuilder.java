/*
 * Wraps text in a SpannableStringBuilder that can colour and bold one substring, returning itself
 * so calls chain.
 */
package com.melnofen.android.uitls;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 用于给指定文本添加高亮,并设置为粗体的Builder
 */
public class HighlightSpannableBuilder extends SpannableStringBuilder {


    public HighlightSpannableBuilder(CharSequence text) {
        super(text);
    }

    public static HighlightSpannableBuilder of(CharSequence s) {
        // A null input yields null instead of a builder, so callers must check before chaining.
        if (s == null) {
            return null;
        }
        return new HighlightSpannableBuilder(s);
    }

    public HighlightSpannableBuilder highlight(String highlightedText, int highlightedColor) {
        if (CommonUtils.isBlank(highlightedText)) {
            return this;
        }
        final String text = this.toString();
        // Only the first occurrence is marked: in "Win 500 now", highlighting "500" gives start 4
        // and end 7. A blank substring, or one not found, leaves the text unchanged.
        int start = text.indexOf(highlightedText);
        if (start >= 0) {
            int end = highlightedText.length() + start;
            setSpan(new ForegroundColorSpan(highlightedColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
