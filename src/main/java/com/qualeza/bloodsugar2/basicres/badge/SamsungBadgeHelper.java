/*
 * Broadcasts BADGE_COUNT_UPDATE carrying the count, the package name and the launcher activity
 * class. Any exception while building or sending the broadcast is swallowed, so the caller cannot
 * tell whether a launcher received it.
 */
package com.qualeza.bloodsugar2.basicres.badge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Sets the app icon badge on Samsung launchers with the badge count broadcast.
 */
final class SamsungBadgeHelper {
    private SamsungBadgeHelper() {
    }

    static void applyBadge(Context context, int count) {
        try {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            // Empty when launcher() finds no launch intent or component.
            intent.putExtra("badge_count_class_name", launcher(context));
            context.sendBroadcast(intent);
        } catch (Exception ignore) {
            // launcher without badge support
        }
    }

    private static String launcher(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolves the class of the app's launch activity, falling back to an empty string.
        return intent == null || intent.getComponent() == null ? "" : intent.getComponent().getClassName();
    }
}
