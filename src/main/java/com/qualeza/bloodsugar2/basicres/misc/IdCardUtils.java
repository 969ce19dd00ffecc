/*
 * Validates an ID number by its shape and, for the 18-character form, by its weighted check
 * character.
 */
package com.qualeza.bloodsugar2.basicres.misc;

import java.util.regex.Pattern;

/** Checks mainland ID card numbers: 15 digits (old), or 18 with the GB 11643 check character. */
public class IdCardUtils {
    private static final Pattern OLD = Pattern.compile("\\d{15}");
    private static final Pattern NEW = Pattern.compile("\\d{17}[0-9Xx]");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    public static boolean isValid(String id) {
        if (id == null) {
            return false;
        }
        // A 15-digit number passes on shape alone, since it has no check character.
        if (OLD.matcher(id).matches()) {
            return true;
        }
        if (!NEW.matcher(id).matches()) {
            return false;
        }
        // Each of the first 17 digits is multiplied by its weight and summed; sum % 11 indexes
        // CHECKS, so a remainder of 2 requires 'X'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // toUpperCase lets the lowercase 'x' that NEW admits match.
        return Character.toUpperCase(id.charAt(17)) == CHECKS.charAt(sum % 11);
    }
}
