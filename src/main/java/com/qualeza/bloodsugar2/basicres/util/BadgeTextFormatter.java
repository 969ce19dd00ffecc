package com.qualeza.bloodsugar2.basicres.util;

/**
 * Text of an unread badge: the count, "99+" above 99, "" for none.
 */
public final class BadgeTextFormatter {
    private BadgeTextFormatter() {
    }

    public static String format(int count) {
        return count <= 0 ? "" : count > 99 ? "99+" : String.valueOf(count);
    }

    /** A count sent as text; text that is not a number counts as none. */
    public static String format(String count) {
        try {
            return format(count == null ? 0 : Integer.parseInt(count.trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String format(Integer count) {
        return format(count == null ? 0 : count.intValue());
    }

    public static String formatUnreadCount(String count) {
        return format(count);
    }
}
