/*
 * Keeps four badge counters in SpHelper under the keys BadgeMessage, BadgeBs, BadgeMine and
 * BadgeDiscover and pushes one combined total to the badge. Each add method stores a value for its
 * own key and then recomputes the total. Which counters are added to the message counter depends
 * on the role stored under appRole.
 */
package com.qualeza.bloodsugar2.basicres.misc;

import android.app.Notification;
import android.content.Context;

import com.qualeza.bloodsugar2.basicres.constants.RoleUtils;
import com.qualeza.bloodsugar2.basicres.badge.BadgeUpdater;
import com.qualeza.bloodsugar2.common.util.SpHelper;

public class BadgeCounter {
    /**
     * A newValue of -1 raises the stored count by 1, so 3 becomes 4; any other value, including 0,
     * replaces it. The other three add methods follow the same rule for their own keys.
     */
    public static void addMessageBadge(Context context, Notification notification, int newValue) {
        if (newValue == -1) {
            newValue = SpHelper.getInstance().getInt("BadgeMessage") + 1;
        }

        SpHelper.getInstance().putInt("BadgeMessage", newValue);
        refreshBadges(context, notification);
    }

    public static void addBsBadge(Context context, Notification notification, int newValue) {
        if (newValue == -1) {
            newValue = SpHelper.getInstance().getInt("BadgeBs") + 1;
        }

        SpHelper.getInstance().putInt("BadgeBs", newValue);
        refreshBadges(context, notification);
    }

    public static void addMineBadge(Context context, Notification notification, int newValue) {
        if (newValue == -1) {
            newValue = SpHelper.getInstance().getInt("BadgeMine") + 1;
        }

        SpHelper.getInstance().putInt("BadgeMine", newValue);
        refreshBadges(context, notification);
    }

    public static void addDiscoverBadge(Context context, Notification notification, int newValue) {
        if (newValue == -1) {
            newValue = SpHelper.getInstance().getInt("BadgeDiscover") + 1;
        }

        SpHelper.getInstance().putInt("BadgeDiscover", newValue);
        refreshBadges(context, notification);
    }

    private static void refreshBadges(Context context, Notification notification) {
        int messageBadge = SpHelper.getInstance().getInt("BadgeMessage");
        int bsBadge = SpHelper.getInstance().getInt("BadgeBs");
        int mineBadge = SpHelper.getInstance().getInt("BadgeMine");
        int discoverBadge = SpHelper.getInstance().getInt("BadgeDiscover");
        SpHelper.getInstance().getInt("BadgeDiscover");

        Integer roleId = SpHelper.getInstance().getInt("appRole");

        // Totals by role: for a doctor, message 2, bs 1, mine 3 and discover 4 give 2+4+1, then
        // falling through +3, for 10. The roles from PI down add only mine, a nurse adds bs, a
        // patient shows messages alone, and any other role shows 0.
        switch (RoleUtils.Role.fromId(roleId)) {
            case DOCTOR:
                messageBadge += discoverBadge + bsBadge;
                // falls through: doctors also count the mine badge
            case PI:
            case FOLLOWUP_NURSE:
            case DIRECTOR:
            case CMNT_LEADER:
            case CMNT_NURSE:
                messageBadge += mineBadge;
                break;
            case NURSE:
                messageBadge += bsBadge;
                break;

            case PATIENT:
                break;

            default:
                messageBadge = 0;
                break;
        }

        BadgeUpdater.updateBadge(context, notification, messageBadge);
    }

    /**
     * The badge is cleared first and the stored counters are then set to zero; on Xiaomi the badge
     * step does nothing.
     */
    public static void clearBadges(Context context) {
        BadgeUpdater.clearBadge(context);

        SpHelper.getInstance().putInt("BadgeMessage", 0);
        SpHelper.getInstance().putInt("BadgeBs", 0);
        SpHelper.getInstance().putInt("BadgeMine", 0);
        SpHelper.getInstance().putInt("BadgeDiscover", 0);
    }
}
