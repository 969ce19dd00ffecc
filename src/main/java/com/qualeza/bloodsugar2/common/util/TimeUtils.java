package com.qualeza.bloodsugar2.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date strings: "yyyy-MM-dd HH:mm:ss" (or just "yyyy-MM-dd") to Date, and from one pattern to another. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Null when the text is neither a date-time nor a date. */
    public static Date string2Date(String time) {
        Date date = parse(time, "yyyy-MM-dd HH:mm:ss");
        return date != null ? date : parse(time, "yyyy-MM-dd");
    }

    /** The text unchanged when it does not match fromPattern. */
    public static String string2String(String time, String fromPattern, String toPattern) {
        Date date = parse(time, fromPattern);
        return date == null ? time : new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
    }

    private static Date parse(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
