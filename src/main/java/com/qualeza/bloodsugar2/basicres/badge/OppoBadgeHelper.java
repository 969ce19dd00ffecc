package com.qualeza.bloodsugar2.basicres.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The launcher badge on OPPO: the badge provider, method setAppBadgeCount.
 */
final class OppoBadgeHelper {

    private OppoBadgeHelper() {
    }

    static void applyBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        if (launcher == null) {
            return;
        }
        try {
            Bundle extra = new Bundle();
            extra.putInt("app_badge_count", count);
            context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extra);
        } catch (RuntimeException e) {
            // a launcher without badge support refuses the call: no badge
        }
    }
}
