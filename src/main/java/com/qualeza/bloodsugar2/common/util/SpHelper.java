/*
 * Caches one helper per preferences file name and reads and writes that file's values. put picks
 * the typed setter by the value's runtime class and falls back to Gson JSON, which get parses
 * back. Every write uses apply, so the change is visible in memory at once and is saved to disk
 * later.
 */
package com.qualeza.bloodsugar2.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences by file name; values other than the plain types are stored as JSON.
 */
public final class SpHelper {

    private static final String DEFAULT_NAME = "AppSp";
    /**
     * Keyed by file name, so each name opens its SharedPreferences once; access is guarded by the
     * synchronized getInstance.
     */
    private static final Map<String, SpHelper> INSTANCES = new HashMap<>();
    private static final Gson GSON = new Gson();

    private final SharedPreferences sp;

    /**
     * Utils.init must have run first, since the app context comes from Utils.getApp.
     */
    private SpHelper(String name) {
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized SpHelper getInstance(String name) {
        SpHelper helper = INSTANCES.get(name);
        if (helper == null) {
            helper = new SpHelper(name);
            INSTANCES.put(name, helper);
        }
        return helper;
    }

    public static SpHelper of(String name) {
        return getInstance(name);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // A null value deletes the key rather than storing null.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other class, Double included, becomes a JSON string; read it back with get.
            editor.putString(key, GSON.toJson(value));
        }
        editor.apply();
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** The object stored as JSON under key, or def when there is none. */
    public <T> T get(String key, Class<T> cls, T def) {
        // Only keys holding a string work here, since SharedPreferences throws ClassCastException
        // when the key holds another type.
        String json = sp.getString(key, null);
        if (json == null || json.isEmpty()) {
            return def;
        }
        // Example: after put("user", u), get("user", User.class, null) parses the stored JSON into
        // a new User.
        return GSON.fromJson(json, cls);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
