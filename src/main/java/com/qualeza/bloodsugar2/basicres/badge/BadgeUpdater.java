/*
 * Routes a badge count by device: on Xiaomi it goes into the given notification through
 * MiuiNotificationBadge, and on other devices to the launcher through BadgeManager.
 */
package com.qualeza.bloodsugar2.basicres.badge;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

public class BadgeUpdater {
    public static void updateBadge(Context context, Notification notification, int badgeCount) {
        if (!Build.MANUFACTURER.equalsIgnoreCase(Manufacturers.XIAOMI)) {
            BadgeManager.forContext(context).setBadgeCount(badgeCount);
        } else {
            MiuiNotificationBadge.setExtraMessageCount(notification, badgeCount);
        }
    }

    /**
     * Does nothing on Xiaomi, because there the count lives on a notification and none is passed
     * here.
     */
    public static void clearBadge(Context context) {
        if (!Build.MANUFACTURER.equalsIgnoreCase(Manufacturers.XIAOMI)) {
            BadgeManager.forContext(context).setBadgeCount(0);
        }
    }
}
