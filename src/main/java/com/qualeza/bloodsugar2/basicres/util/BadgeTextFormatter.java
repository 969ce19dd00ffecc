package com.qualeza.bloodsugar2.basicres.util;

import com.qualeza.bloodsugar2.common.util.NumberUtils;

/** Text of an unread badge: empty for none, the count up to 99, "99+" above. */
public final class BadgeTextFormatter {

    private BadgeTextFormatter() {
    }

    public static String format(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public static String format(Integer count) {
        return format(count == null ? 0 : count.intValue());
    }

    public static String formatUnreadCount(String count) {
        return format(NumberUtils.parseIntSafe(count));
    }
}
