/*
 * Enlarges the leading characters of a string to 1.5 times the surrounding size.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * 放大文字开头的 length 个字符（如图集 "3/10" 中的当前页码）。
 */
public class TextHighlighter {

    public static CharSequence highlightText(Context context, String text, int length) {
        SpannableString spannable = new SpannableString(text);
        // The end is clamped to the text length: "3/10" with length 5 enlarges all four
        // characters.
        spannable.setSpan(new RelativeSizeSpan(1.5f), 0, Math.min(length, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
