/*
 * Each method ORs two RoleUtils.Role checks, and isCmntNurse appears in both, so that role passes
 * either one.
 */
package com.qualeza.bloodsugar2.basicres.misc;

import com.qualeza.bloodsugar2.basicres.constants.RoleUtils;

public class RoleChecks {
    public static boolean isClinicalRole(int roleId) {
        return RoleUtils.Role.isCmntLeader(roleId)
            || RoleUtils.Role.isCmntNurse(roleId);
    }

    public static boolean isManagerRole(int roleId) {
        return RoleUtils.Role.isFollowupNurse(roleId)
            || RoleUtils.Role.isCmntNurse(roleId);
    }
}
