package com.qualeza.bloodsugar2.basicres.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The launcher badge on vivo: the CHANGE_APPLICATION_NOTIFICATION_NUM broadcast.
 */
final class VivoBadgeHelper {

    private VivoBadgeHelper() {
    }

    static void applyBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        if (launcher == null) {
            return;
        }
        try {
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", launcher.getClassName());
            intent.putExtra("notificationNum", count);
            context.sendBroadcast(intent);
        } catch (RuntimeException e) {
            // a launcher without badge support refuses the call: no badge
        }
    }
}
