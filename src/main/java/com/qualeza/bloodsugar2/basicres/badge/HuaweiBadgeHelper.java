package com.qualeza.bloodsugar2.basicres.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The launcher badge on Huawei/Honor: the launcher's badge provider, method change_badge.
 */
final class HuaweiBadgeHelper {

    private HuaweiBadgeHelper() {
    }

    static void applyBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        if (launcher == null) {
            return;
        }
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcher.getClassName());
            extra.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (RuntimeException e) {
            // a launcher without badge support refuses the call: no badge
        }
    }
}
