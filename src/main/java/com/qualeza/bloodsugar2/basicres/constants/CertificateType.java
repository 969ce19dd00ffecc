/*
 * Pairs each certificate type's string code with a label and converts either way by a linear scan
 * of values().
 */
package com.qualeza.bloodsugar2.basicres.constants;

import com.qualeza.bloodsugar2.common.util.NumberUtils;

/**
 * 证件类型
 */
public enum CertificateType {
    IDCARD("1", "身份证"),
    CERTIFICATEOFOFFICERS("2","军官证"),
    PASSPORT("3","护照"),
    TRAFFICPERMIT("4","港澳通行证");

    public String code;
    public String label;

    CertificateType(String c, String l) {
        this.code = c;
        this.label = l;
    }

    /**
     * "3" matches PASSPORT and returns its label; an unmatched code returns "", and a null code
     * throws NullPointerException.
     */
    public static String labelFromCode(String c) {
        for (CertificateType it: values()) {
            if (c.equals(it.code)) {
                return it.label;
            }
        }
        return "";
    }

    /**
     * An unmatched label falls back to 1, IDCARD's code.
     */
    public static int codeFromLabel(String l) {
        for (CertificateType it: values()) {
            if (l.equals(it.label)) {
                return NumberUtils.parseIntSafe(it.code);
            }
        }
        return 1;
    }
}
