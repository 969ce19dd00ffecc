/*
 * Puts only the count into a Bundle and calls setAppBadgeCount on the launcher's badge provider;
 * no package or class name is sent. Every exception is swallowed, so a launcher without the
 * provider fails silently.
 */
package com.qualeza.bloodsugar2.basicres.badge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Sets the app icon badge on OPPO launchers through their badge content provider.
 */
final class OppoBadgeHelper {
    private OppoBadgeHelper() {
    }

    static void applyBadge(Context context, int count) {
        try {
            Bundle extra = new Bundle();
            // The count is passed unchanged, so 0 is sent as is.
            extra.putInt("app_badge_count", count);
            context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extra);
        } catch (Exception ignore) {
            // launcher without badge support
        }
    }

    private static String launcher(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch activity class, or an empty string when there is no launch intent or
        // component.
        return intent == null || intent.getComponent() == null ? "" : intent.getComponent().getClassName();
    }
}
