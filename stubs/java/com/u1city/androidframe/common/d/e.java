// Stand-in for the maker's u1city framework (not served): coloured-text helpers.
package com.u1city.androidframe.common.d;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class e {

    /** text with the characters from start to end (clamped to the text) in color. */
    public static SpannableString a(String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        end = Math.min(end, text.length());
        start = Math.min(start, end);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** text with the characters from start to its end in color. */
    public static SpannableString a(String text, int color, int start) {
        return a(text, color, start, text.length());
    }
}
