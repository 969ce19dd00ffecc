/*
 * String keys for a page URL and title, kept in one place so senders and readers match.
 */
package com.qualeza.bloodsugar2.lib_x5web.constants;

/**
 * 定义常量
 *
 */
public interface WebConstants {

    String KEY_URL = "url";
    String KEY_TITLE = "title";
}
