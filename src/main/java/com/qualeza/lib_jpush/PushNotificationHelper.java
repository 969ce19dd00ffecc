/*
 * Checks through NotificationManagerCompat whether the app may post notifications, and opens the
 * app's page in the system notification settings.
 */
package com.qualeza.lib_jpush;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the app may show notifications, and the system page that switches them on.
 */
public final class PushNotificationHelper {

    private PushNotificationHelper() {
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity, and the
        // package extra selects this app's settings page.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
