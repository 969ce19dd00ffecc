package com.qualeza.bloodsugar2.basicres.util;

import java.util.Locale;

/** Media durations as clock text. */
public final class DurationUtil {
    private DurationUtil() {
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour up: 65 gives "01:05". */
    public static String format(int seconds) {
        int s = Math.max(0, seconds);
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
