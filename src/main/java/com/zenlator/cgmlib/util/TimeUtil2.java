package com.zenlator.cgmlib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Device times as the SDK stores and uploads them (local time). */
public final class TimeUtil2 {
    public enum TimeRange {
        ALL_TIME("yyyy-MM-dd HH:mm:ss"),
        DATE("yyyy-MM-dd"),
        TIME("HH:mm");

        final String pattern;

        TimeRange(String pattern) {
            this.pattern = pattern;
        }
    }

    private TimeUtil2() {
    }

    public static String format(Date date, TimeRange range) {
        return new SimpleDateFormat(range.pattern, Locale.US).format(date);
    }

    public static String format(TimeRange range) {
        return format(new Date(), range);
    }

    /** Null when text does not match the range's pattern. */
    public static Date parseTime(String text, TimeRange range) {
        try {
            return new SimpleDateFormat(range.pattern, Locale.US).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
