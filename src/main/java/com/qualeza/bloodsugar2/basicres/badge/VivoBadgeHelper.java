/*
 * Broadcasts CHANGE_APPLICATION_NOTIFICATION_NUM with the package name, launcher activity class
 * and count. A failure is swallowed, and sending a broadcast gives no sign that a launcher acted
 * on it.
 */
package com.qualeza.bloodsugar2.basicres.badge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Sets the app icon badge on vivo launchers with their badge broadcast.
 */
final class VivoBadgeHelper {
    private VivoBadgeHelper() {
    }

    static void applyBadge(Context context, int count) {
        try {
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            // Empty when launcher() finds no launch intent or component.
            intent.putExtra("className", launcher(context));
            intent.putExtra("notificationNum", count);
            context.sendBroadcast(intent);
        } catch (Exception ignore) {
            // launcher without badge support
        }
    }

    private static String launcher(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch activity class, or an empty string when the app has none.
        return intent == null || intent.getComponent() == null ? "" : intent.getComponent().getClassName();
    }
}
