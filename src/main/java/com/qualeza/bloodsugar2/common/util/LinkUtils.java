package com.qualeza.bloodsugar2.common.util;

import java.util.Locale;

/** Which shared links the app can turn into a moment. */
public final class LinkUtils {
    private LinkUtils() {
    }

    /** Only web pages: an http or https URL. */
    public static boolean isShareLinkSupported(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
