/*
 * URL-encodes a value as UTF-8 form text and turns null into an empty string.
 */
package com.qualeza.bloodsugar2.basicres.third.webview;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Encodes values put into H5 page URLs. */
public final class H5RequestParamUtils {

    private H5RequestParamUtils() {
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Form encoding: "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
