/*
 * Packs the package name, launcher activity class and count into a Bundle and calls change_badge
 * on the launcher provider. Every exception is swallowed, so callers get no signal of failure.
 */
package com.qualeza.bloodsugar2.basicres.badge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Sets the app icon badge on Huawei/Honor launchers through their badge content provider.
 */
final class HuaweiBadgeHelper {
    private HuaweiBadgeHelper() {
    }

    static void applyBadge(Context context, int count) {
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            // An empty string when the app has no launch intent or the intent has no component.
            extra.putString("class", launcher(context));
            extra.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Exception ignore) {
            // launcher without badge support
        }
    }

    private static String launcher(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class of the launch activity resolved by the package manager, or an empty string if
        // there is none.
        return intent == null || intent.getComponent() == null ? "" : intent.getComponent().getClassName();
    }
}
