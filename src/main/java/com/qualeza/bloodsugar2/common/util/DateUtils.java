package com.qualeza.bloodsugar2.common.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting helpers.
 */
public final class DateUtils {
    private DateUtils() {
    }

    public static DateFormat createFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String format(Date date, DateFormat format) {
        return date == null ? "" : format.format(date);
    }

    public static String format(long millis, String pattern) {
        return createFormat(pattern).format(new Date(millis));
    }

    /**
     * The span between two times as days, hours, minutes and seconds, at most {@code precision}
     * non-zero units, e.g. "1天2小时".
     */
    public static String formatDuration(long end, long start, int precision) {
        long span = Math.abs(end - start) / 1000;
        long[] units = {86400, 3600, 60, 1};
        String[] names = {"天", "小时", "分钟", "秒"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < units.length && precision > 0; i++) {
            long n = span / units[i];
            if (n > 0) {
                sb.append(n).append(names[i]);
                span -= n * units[i];
                precision--;
            }
        }
        return sb.length() == 0 ? "0秒" : sb.toString();
    }

    public static long dateToMillis(Date date) {
        return date == null ? 0L : date.getTime();
    }

    /** Millis of a "yyyy-MM-dd HH:mm:ss" time (or "yyyy-MM-dd"); 0 when it can't be read. */
    public static long stringToMillis(String time) {
        if (time == null) {
            return 0L;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
            } catch (Exception ignore) {
            }
        }
        return 0L;
    }
}
