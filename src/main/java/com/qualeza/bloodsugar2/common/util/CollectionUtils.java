/*
 * Answers whether a value is null or holds nothing, with typed overloads and an Object version
 * that checks the runtime type, plus several aliases that all call it. One unrelated helper
 * handles taps on chat product cards by opening the product page in the web view over the top
 * activity.
 */
package com.qualeza.bloodsugar2.common.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null/empty checks for collections, maps, arrays, strings and plain objects.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Null, or an empty collection, map, array or string. */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        // Overloads are picked by the static type, so a List passed as Object lands here and is
        // checked by instanceof.
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        // Primitive arrays such as int[] are not Object[], so they fall through and count as not
        // empty.
        if (o instanceof Object[]) {
            return ((Object[]) o).length == 0;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        // Any other object, such as the number 0, is never empty.
        return false;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNullOrEmpty(Object o) {
        return isEmpty(o);
    }

    public static boolean isEmptyObject(Object o) {
        return isEmpty(o);
    }

    public static boolean isObjectEmpty(Object o) {
        return isEmpty(o);
    }

    public static boolean isEmptyCollection(Collection<?> c) {
        return isEmpty(c);
    }

    /**
     * Like the other aliases, this takes any object, so an empty list also counts as an empty
     * string.
     */
    public static boolean isEmptyString(Object o) {
        return isEmpty(o);
    }

    /**
     * Taps on chat cards: a product card opens the product's page in the app's web view (true);
     * other cards are left to their own view holder (false).
     */
    public static boolean onAttachmentClick(Object attachment) {
        if (attachment instanceof com.qualeza.bloodsugar2.basicres.im.attachment.ProductAttachment) {
            com.qualeza.bloodsugar2.basicres.im.attachment.ProductAttachment product =
                    (com.qualeza.bloodsugar2.basicres.im.attachment.ProductAttachment) attachment;
            // The page opens over whatever activity ActivityUtils reports as the top one.
            com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity.start(ActivityUtils.getTopActivity(), product.url, product.name);
            return true;
        }
        return false;
    }
}
