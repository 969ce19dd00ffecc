package com.qualeza.bloodsugar2.common.util;

import java.util.regex.Pattern;

/**
 * Input checks by pattern.
 */
public final class RegexUtils {

    /** A mainland mobile number: 11 digits starting with 1 and a second digit of 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexUtils() {
    }

    public static boolean isMobile(CharSequence input) {
        return input != null && MOBILE.matcher(input).matches();
    }
}
