/*
 * Wraps the push SDK: it initialises the SDK, sets the alias or tags through PushManager, and
 * records in the app prefs whether an alias is set. restoreAlias clears that record again and is
 * called from logout.
 */
package com.qualetix.staffs.main.component.jpush;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.qualetix.staffs.core.BaseStorage;
import com.qualeza.lib_jpush.PushManager;

import java.util.Set;

/**
 * 极光推送辅助类
 */
public class JPushHelper {

    public static void initJPush(Application application, boolean DEBUG) {
        JPushInterface.setDebugMode(DEBUG);
        JPushInterface.init(application);
    }

    /**
     * 设置别名
     */
    public static void setAlias(Context context, String alias) {
        PushManager.getInstance().setAlias(context, alias, new PushManager.TagAliasCallback() {
            @Override
            public void onResult(Set<String> set, String alias) {
                // The flag is set whenever the callback fires; the returned set and alias are not
                // checked.
                BaseStorage.getAppPrefs().put("isSetJpushAlias", true);
            }
        });
    }

    public static void setTags(Context context, Set<String> tags) {
        PushManager.getInstance().setTags(context, tags, new PushManager.TagAliasCallback() {
            @Override
            public void onResult(Set<String> set, String s) {
            }
        });
    }

    /**
     * 删除已保存的别名
     */
    public static void restoreAlias(Context context) {
        // Deletes whatever alias is saved under "jpushAlias" in the app prefs, then marks no alias
        // as set.
        String alias = BaseStorage.getAppPrefs().getString("jpushAlias");
        PushManager.getInstance().deleteAlias(context, alias);
        BaseStorage.getAppPrefs().put("isSetJpushAlias", false);
    }
}
