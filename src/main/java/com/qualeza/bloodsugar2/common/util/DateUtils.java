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

    /** Re-formats a date text from one pattern to another; text that does not parse is returned as is. */
    public static String format(String time, String fromPattern, String toPattern) {
        try {
            return createFormat(toPattern).format(createFormat(fromPattern).parse(time));
        } catch (java.text.ParseException | NullPointerException e) {
            return time;
        }
    }

    public static long dateToMillis(Date date) {
        return date == null ? 0 : date.getTime();
    }

    /** Millis of a "yyyy-MM-dd HH:mm:ss" time; 0 when it does not parse. */
    public static long stringToMillis(String time) {
        try {
            return createFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss", the form list cursors (lastTime) take. */
    public static String formatDate(Date date) {
        return format(date, createFormat("yyyy-MM-dd HH:mm:ss"));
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

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    private static final String[] DAY_LABELS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** The label of day i (0 = Monday ... 6 = Sunday) of a weekly schedule; "" outside that range. */
    public static String getDayLabel(int i) {
        return i >= 0 && i < DAY_LABELS.length ? DAY_LABELS[i] : "";
    }

    /** {year, month (1-12), day of month} of a date; all 0 for null. */
    public static int[] getDateFields(Date date) {
        if (date == null) {
            return new int[3];
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(date);
        return new int[]{c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH)};
    }
}
