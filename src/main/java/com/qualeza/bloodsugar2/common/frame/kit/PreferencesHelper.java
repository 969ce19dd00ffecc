/*
 * Static read/write wrappers over one private SharedPreferences file named by PREFS_NAME, reached
 * through AppContext, so AppContext.init must run first. Writes pick the typed putter from the
 * runtime class of the value, and reads pick the typed getter from the class of the default. Every
 * edit is finished through EditorCompat, which prefers asynchronous apply() and falls back to
 * synchronous commit().
 */
package com.qualeza.bloodsugar2.common.frame.kit;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualeza.bloodsugar2.common.frame.AppContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 操作SharedPreferences数据的工具类
 */
public class PreferencesHelper {

	public static final String PREFS_NAME = "a_frame_config";
	/**
	 * 存储数据
	 */
	public static void putValue(String key, Object value) {
		SharedPreferences.Editor preferences = AppContext.getContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		// A null value matches no branch and reaches value.toString(), which throws
		// NullPointerException.
		if (value instanceof String) {
			preferences.putString(key, (String) value);
		} else if (value instanceof Integer) {
			preferences.putInt(key, ((Integer) value).intValue());
		} else if (value instanceof Boolean) {
			preferences.putBoolean(key, ((Boolean) value).booleanValue());
		} else if (value instanceof Float) {
			preferences.putFloat(key, ((Float) value).floatValue());
		} else if (value instanceof Long) {
			preferences.putLong(key, ((Long) value).longValue());
		} else {
			//其他对象以toString()结果存储
			preferences.putString(key, value.toString());
		}
		EditorCompat.apply(preferences);
	}

	/**
	 * 获取设置
	 */
	public static Object getValue(String key, Object defValue) {
		SharedPreferences sp = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// The default's class decides the getter, and SharedPreferences throws ClassCastException
		// when the stored entry has another type. For example, a value saved with putValue(k, 5)
		// and read with getValue(k, "") fails. Objects written through toString() can only be read
		// back with a String default.
		if (defValue instanceof String) {
			return sp.getString(key, (String) defValue);
		} else if (defValue instanceof Integer) {
			return sp.getInt(key, ((Integer) defValue).intValue());
		} else if (defValue instanceof Boolean) {
			return sp.getBoolean(key, ((Boolean) defValue).booleanValue());
		} else if (defValue instanceof Float) {
			return sp.getFloat(key, ((Float) defValue).floatValue());
		} else if (defValue instanceof Long) {
			return sp.getLong(key, ((Long) defValue).longValue());
		} else {
			//其他类型返回null
			return null;
		}
	}

	/**
	 * 移除值
	 */
	public static void removeValue(String key) {
		SharedPreferences.Editor editor = AppContext.getContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.edit();
		editor.remove(key);
		EditorCompat.apply(editor);
	}

	/**
	 * 清空所有存储的数据
	 */
	public static void clearAll() {
		SharedPreferences.Editor editor = AppContext.getContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.edit();
		editor.clear();
		EditorCompat.apply(editor);
	}

	/**
	 * 清空所有配置项，除了指定的keys
	 */
	public static void removeAllExcept(String[] keys) {
		SharedPreferences sp = AppContext.getContext().
				getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		Map<String, ?> map = sp.getAll();
		Set<String> ketSet = new HashSet<String>();
		List<String> diff = new ArrayList<String>();
		Iterator<String> i = map.keySet().iterator();
		// keys must be non-null; an empty array removes every entry, just as clearAll does.
		for (int j = 0; j < keys.length; j++) {
			String da = keys[j];
			ketSet.add(da);
		}

		while (i.hasNext()) {
			String msg = i.next();
			// HashSet.add returns false for a key already listed in keys, so only unlisted keys
			// reach diff. For example, keys {"a"} with stored {"a","b"} removes just "b". Adding
			// stored keys to ketSet does no harm because map keys are unique.
			if (!ketSet.add(msg)) {
			} else {
				diff.add(msg);
			}
		}
		for (int j = 0; j < diff.size(); j++) {
			editor.remove(diff.get(j));
		}
		EditorCompat.apply(editor);
	}

	/**
	 * 判断配置中是否存在指定key
	 */
	public static boolean contains3(String key) {
		SharedPreferences sp = AppContext.getContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return sp.contains(key);
	}

	/**
	 * 获取所有配置项
	 */
	public static Map<String, ?> getAll3() {
		SharedPreferences sp = AppContext.getContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Map<String, ?> map = sp.getAll();
		return map;

	}

	/**
	 * 版本兼容工具
	 * 通过反射调用SharedPreferences$Editor.apply()，不可用时退回commit()
	 */
	private static class EditorCompat {

		/**
		 * Resolved once, when EditorCompat is first used; null when Editor has no public apply
		 * method.
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
				return cls.getMethod("apply");
			} catch (NoSuchMethodException unused) {
				// fall through
			}
			return null;
		}

		public static void apply(SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null) {
					// apply() writes to disk asynchronously; any reflection failure drops through
					// to commit(), which writes synchronously.
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException unused) {
				// fall through
			}
			editor.commit();
		}
	}
}
