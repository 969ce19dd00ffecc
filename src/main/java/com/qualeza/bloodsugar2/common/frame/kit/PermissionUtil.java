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
}
