package com.qualeza.bloodsugar2.basicres.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The launcher badge on Samsung: the BADGE_COUNT_UPDATE broadcast.
 */
final class SamsungBadgeHelper {

    private SamsungBadgeHelper() {
    }

    static void applyBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        if (launcher == null) {
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launcher.getClassName());
            context.sendBroadcast(intent);
        } catch (RuntimeException e) {
            // a launcher without badge support refuses the call: no badge
        }
    }
}
