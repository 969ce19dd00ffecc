package com.zenlator.cgmlib.util;

/** A transmitter serial number: six letters or digits, e.g. "AB12CD". */
public final class CodeValidator {
    private CodeValidator() {
    }

    public static boolean isValid(String code) {
        return code != null && code.matches("[0-9A-Za-z]{6}");
    }
}
