/*
 * Mutable request description built with chained setters that each return this.
 */
package com.qualeza.bloodsugar2.lib_base.base.ui.mvvm;

import android.util.ArrayMap;

public class RequestParams {
    /**
     * type is a plain int that nothing limits to these values; note that success is 1 here but 0
     * in Resource.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_CANCELLED = -2;
    public static final int STATUS_NONE = 0;

    /** 执行请求的状态 */
    public int type;
    /** 提示标题 */
    public String title;

    /** 扩展参数 */
    public ArrayMap<String, Object> extras;

    public RequestParams setType(int type) {
        this.type = type;
        return this;
    }

    public RequestParams setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * extras stays null until the first putExtra creates it, and putting an existing key replaces
     * its value.
     */
    public RequestParams putExtra(String key, Object value) {
        if (extras == null) {
            extras = new ArrayMap<>();
        }

        extras.put(key, value);
        return this;
    }
}
