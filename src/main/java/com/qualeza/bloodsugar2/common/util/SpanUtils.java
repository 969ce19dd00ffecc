/*
 * Chained calls build one SpannableStringBuilder; each append records where its text began, so the
 * following set calls style only that text.
 */
package com.qualeza.bloodsugar2.common.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/** Builds styled text piece by piece: append a piece, then style that last piece. */
public class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start offset of the last appended piece; each style spans from start to the current end, so
     * styling before any append covers nothing.
     */
    private int start;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text == null ? "" : text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        // Exclusive bounds keep text appended later out of this span.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        builder.setSpan(new AbsoluteSizeSpan(size, isDp), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setBold() {
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
