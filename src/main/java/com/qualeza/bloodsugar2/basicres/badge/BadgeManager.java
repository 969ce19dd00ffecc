/*
 * Sets the launcher icon badge count through a strategy chosen once per process from
 * Build.MANUFACTURER. The static initializer compares the manufacturer, ignoring case, against
 * Manufacturers constants and stores one BadgeStrategy in a static field. Every BadgeManager made
 * by forContext shares that strategy and only supplies its own Context. Huawei, vivo, OPPO and
 * Samsung hand the count to their helper classes, while Xiaomi and every other brand do nothing
 * here.
 */
package com.qualeza.bloodsugar2.basicres.badge;

import android.content.Context;
import android.os.Build;

/**
 * The manager of app badge on desktop launcher.
 *
 */
public class BadgeManager {
    /**
     * Receives the context and the count to show; BadgeUpdater.clearBadge passes a count of 0 to
     * remove the badge.
     */
    interface BadgeStrategy {
        void applyBadge(Context context, int countToApply);
    }

    static class OppoBadge implements BadgeStrategy {
        @Override
        public void applyBadge(Context context, int countToApply) {
            OppoBadgeHelper.applyBadge(context, countToApply);
        }
    }

    static class XiaomiBadge implements BadgeStrategy {
        @Override
        public void applyBadge(Context context, int countToApply) {
            // Xiaomi badges are set on the notification instead
        }
    }

    static class SamsungBadge implements BadgeStrategy {
        @Override
        public void applyBadge(Context context, int countToApply) {
            SamsungBadgeHelper.applyBadge(context, countToApply);
        }
    }

    static class NoOpBadge implements BadgeStrategy {
        @Override
        public void applyBadge(Context context, int countToApply) {
            // NOOP
        }
    }

    static class VivoBadge implements BadgeStrategy {
        @Override
        public void applyBadge(Context context, int countToApply) {
            VivoBadgeHelper.applyBadge(context, countToApply);
        }
    }

    static class HuaweiBadge implements BadgeStrategy {
        @Override
        public void applyBadge(Context context, int countToApply) {
            HuaweiBadgeHelper.applyBadge(context, countToApply);
        }
    }

    /**
     * Assigned only in the static block below, so once the class is loaded it is set and it does
     * not change for the life of the process.
     */
    private static BadgeStrategy delegate;

    static {
        // Runs once at class load; a manufacturer matching none of the five branches, such as LG,
        // falls to NoOpBadge.
        String deviceBrand = Build.MANUFACTURER;
        if (deviceBrand.equalsIgnoreCase(Manufacturers.HUAWEI)) {

            delegate = new HuaweiBadge();
        } else if (deviceBrand.equalsIgnoreCase(Manufacturers.XIAOMI)) {
            delegate = new XiaomiBadge();
        } else if (deviceBrand.equalsIgnoreCase(Manufacturers.VIVO)) {
            delegate = new VivoBadge();
        } else if (deviceBrand.equalsIgnoreCase(Manufacturers.OPPO)) {
            delegate = new OppoBadge();
        } else if (deviceBrand.equalsIgnoreCase(Manufacturers.SAMSUNG)) {
            delegate = new SamsungBadge();
        } else {
            delegate = new NoOpBadge();
        }
    }

    private Context context;

    private BadgeManager(Context context) {
        this.context = context;
    }

    /**
     * Configure badge manger for a specified context.
     *
     * @param context the Android context.
     * @return the badge manager.
     */
    public static BadgeManager forContext(Context context) {
        return new BadgeManager(context);
    }

    /**
     * Passes the number straight to the strategy with no range check, so the strategy alone
     * decides how it is shown.
     */
    public void setBadgeCount(int number) {
        delegate.applyBadge(context, number);
    }
}
