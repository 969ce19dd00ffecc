/*
 * Stores, reads, removes and lists entries in one preferences file named by shareDataName. The
 * typed put or get is chosen from the runtime class of the value or default. Writes go through
 * EditorApplier, which calls Editor.apply by reflection when it is found and otherwise commits.
 * init does nothing, so no setup call is needed.
 */
package com.zenlator.cgmlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlator.cgmlib.CgmLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharedPrefsUtils {

    /**
     * Name of the single file every method here opens; changing it points all reads and writes at
     * a different file.
     */
    public final static String shareDataName = "share_data";

    public static void init(Context context) {
    }


/*
***********************************************************************************************************************************
* 所有键值均已格式化，指定存取数据为当前对应类型创建，杜绝出现二次读取时类型因被第一次读取类型所决定 （例：若首次存取时类型为String，则无论键值对有何类型，二次读取时类型都会被第一次存取的类型所决定）
*
*/

/**
 * 将数据存入SharedPreferences中
 */
public static void putValue(Context context, String key, Object value) {
    SharedPreferences settings = context.getSharedPreferences(shareDataName,Context.MODE_MULTI_PROCESS|Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    // Other types are stored as their toString, so a Double 2.5 becomes "2.5" and must be read
    // back with a String default; a null value reaches value.toString() and throws
    // NullPointerException.
    if (value instanceof String) {
        editor.putString(key, (String) value);
    } else if (value instanceof Integer) {
        editor.putInt(key, (Integer) value);
    } else if (value instanceof Boolean) {
        editor.putBoolean(key, (Boolean) value);
    } else if(value instanceof Float){
        editor.putFloat(key, (Float) value);
    } else if(value instanceof Long){
        editor.putLong(key, (Long) value);
    }else {
        editor.putString(key, value.toString());
    }
    EditorApplier.applyEditor(editor);
}

/**
 * 获取SharedPreferences中的数据，类型由默认值决定
 */
public static Object getValue(Context context, String key, Object def) {
    SharedPreferences settings = context.getSharedPreferences(shareDataName,Context.MODE_MULTI_PROCESS|Context.MODE_PRIVATE);
    // A default of any other type, including null, returns null without reading. A stored value of
    // a different type than the default makes SharedPreferences throw ClassCastException.
    if (def instanceof String) {
        return settings.getString(key, (String) def);
    } else if (def instanceof Integer) {
        return settings.getInt(key, (Integer) def);
    } else if (def instanceof Boolean) {
        return settings.getBoolean(key, (Boolean) def);
    } else if (def instanceof Float) {
        return settings.getFloat(key, (Float) def);
    } else if(def instanceof Long){
        return settings.getLong(key, (Long) def);
    }
    return null;
}

/**
 * 删除指定数据
 */

public static void remove(Context context, String key) {
    SharedPreferences settings = context.getSharedPreferences(shareDataName,Context.MODE_MULTI_PROCESS|Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.remove(key);
    EditorApplier.applyEditor(editor);
}

/**
 * 查看指定数据是否存在
 */

public static boolean contains2(Context context, String key) {
    SharedPreferences settings = context.getSharedPreferences(shareDataName,Context.MODE_MULTI_PROCESS|Context.MODE_PRIVATE);
    return settings.contains(key);
}

/**
 * 查询所有的键值对
 */

public static Map<String, ?> getAll2(Context context) {
    SharedPreferences settings = context.getSharedPreferences(shareDataName,Context.MODE_MULTI_PROCESS|Context.MODE_PRIVATE);
    return settings.getAll();
}

/**
 * Holds the reflected apply method, looked up once when this class is first used.
 */
private static class EditorApplier {
    private static final Method applyMethod = findApplyMethod();

    private static Method findApplyMethod() {
        try {
            // If the lookup fails, applyMethod stays null and every later write falls through to
            // commit.
            return SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException unused) {
            CgmLog.warn("findApplyMethod 返回NULL");
            return null;
        }
    }

    // 优先使用apply，失败时退回commit
    public static void applyEditor(SharedPreferences.Editor editor) {

        // A successful apply returns early and writes asynchronously; any reflective failure is
        // swallowed so the edit is still committed below.
        try {
            if (applyMethod != null) {
                applyMethod.invoke(editor);
                return;
            }
        } catch (IllegalArgumentException ignored) {
        } catch (IllegalAccessException unused) {
        } catch (InvocationTargetException unused) {
        }

        // Synchronous write; its boolean result is ignored.
        editor.commit();
    }
}
}
