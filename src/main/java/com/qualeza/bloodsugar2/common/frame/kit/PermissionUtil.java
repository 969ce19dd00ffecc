package com.qualeza.bloodsugar2.common.frame.kit;

import com.qualetix.staffs.main.AppConfig;

/**
 * Whether the build allows the frame's logging.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    public static boolean isAllowed() {
        return AppConfig.enableLogging;
    }

    /** Opens this app's page in the system settings (to grant a permission by hand). */
    public static void openAppSettings() {
        android.content.Context app = com.qualeza.bloodsugar2.common.util.Utils.getApp();
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", app.getPackageName(), null));
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    /** Whether a process of the package is running. */
    public static boolean isAppRunning(android.content.Context context, String packageName) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.RunningAppProcessInfo> running = am == null ? null : am.getRunningAppProcesses();
        if (running != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo info : running) {
                if (info.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
