/*
 * Thin wrappers that turn objects into JSON text and back through a single Gson instance.
 */
package com.qualeza.bloodsugar2.common.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from objects with one shared Gson.
 */
public final class GsonUtils {
    /**
     * Built once and shared by every call, with Gson's default settings.
     */
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
