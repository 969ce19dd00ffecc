/*
 * Builds a URL query string from key/value pairs. The map lives in a static field, so each
 * newInstance call clears the pairs for every builder. Entries are joined in HashMap order, so
 * their order is not fixed. An empty map gives "".
 */
package com.qualeza.bloodsugar2.basicres.third.webview;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UrlParamBuilder {
    private static Map<String, String> params;
    private static UrlParamBuilder instance;

    public static UrlParamBuilder newInstance() {
        instance = new UrlParamBuilder();
        params = new HashMap<>();
        return instance;
    }

    public UrlParamBuilder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String toQueryString() {
        String result = "";
        boolean firstParam = true;
        // The first entry is prefixed with "?" and each later one with "&", so {a=1, b=2} gives
        // "?a=1&b=2" or "?b=2&a=1".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            System.out.println("Key = " + entry.getKey());
            if (firstParam) {
                result += "?" + entry.getKey() + "=" + entry.getValue();
                firstParam = false;
            } else {
                result += "&" + entry.getKey() + "=" + entry.getValue();
            }
        }
        return result;
    }

    /**
     * Percent-encodes a single value with Uri.encode. toQueryString does not call it, so callers
     * must encode values before put.
     */
    public static String encodeValue(String value) {
        String result = Uri.encode(value);
        return result;
    }
}
