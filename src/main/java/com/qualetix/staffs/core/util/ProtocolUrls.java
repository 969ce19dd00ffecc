/*
 * Builds H5 page URLs for the logged-in staff role, each passed to UrlBuilder.buildH5Url as a path
 * under /modules/. The switch-based methods return "" for a null role and one fixed idoctor_nurse
 * page for every listed role. The last group instead picks the page file from the role through
 * getRoleModuleName, so one route resolves to a per-role module such as doctor.html or
 * community_nurse.html.
 */
package com.qualetix.staffs.core.util;

import com.qualetix.staffs.core.UrlBuilder;
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils;
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder;

public class ProtocolUrls {
    /**
     * Returns "" for a null role; any other role gets the doctor protocol page with an empty
     * documentCode query parameter.
     */
    public static String getProtocolUrl(RoleUtils.Role role) {
        if (role == null) {
            return "";
        }

        return UrlBuilder.buildH5Url("/modules/doctor.html#/protocol" + UrlParamBuilder.newInstance()
                .put("documentCode", "")
                .toQueryString());
    }

    /**
     * Builds the same URL as getProtocolUrl for every non-null role.
     */
    public static String getProtocolUrlAlt(RoleUtils.Role role) {
        if (role == null) {
            return "";
        }

        return UrlBuilder.buildH5Url("/modules/doctor.html#/protocol" + UrlParamBuilder.newInstance()
                .put("documentCode", "")
                .toQueryString());
    }

    /**
     * The null check and every path through the switch end in "", so this always returns an empty
     * string.
     */
    public static String getEmptyUrl(RoleUtils.Role role) {
        if (role == null) {
            return "";
        }

        switch (role) {
            case PI:
                break;
            case FOLLOWUP_NURSE:
                break;
            case CMNT_NURSE:
                break;
            case DIRECTOR:
                break;
            case CMNT_LEADER:
                break;
            case DOCTOR:
                break;
            case NURSE:
                break;
        }
        return "";
    }

    /**
     * Each of the seven role cases falls through to one return, so the role only decides between
     * "" (null or an unlisted role) and the shared idoctor_nurse page; the same shape repeats in
     * the methods below.
     */
    public static String getMedicationMemorandumUrl(RoleUtils.Role role) {
        if (role == null) {
            return "";
        }

        switch (role) {
            case PI:
            case FOLLOWUP_NURSE:
            case CMNT_NURSE:
            case DIRECTOR:
            case CMNT_LEADER:
            case DOCTOR:
            case NURSE:
                return UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/medicationMemorandum");
        }
        return "";
    }

    public static String getMedicalRecordUrl(RoleUtils.Role role) {
        if (role == null) {
            return "";
        }

        switch (role) {
            case PI:
            case FOLLOWUP_NURSE:
            case CMNT_NURSE:
            case DIRECTOR:
            case CMNT_LEADER:
            case DOCTOR:
            case NURSE:
                return UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/medicalRecord");
        }
        return "";
    }

    public static String getMyBloodSugarVipUrl(RoleUtils.Role role) {
        if (role == null) {
            return "";
        }

        switch (role) {
            case PI:
            case FOLLOWUP_NURSE:
            case CMNT_NURSE:
            case DIRECTOR:
            case CMNT_LEADER:
            case DOCTOR:
            case NURSE:
                return UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/myBloodSugatVip");
        }
        return "";
    }

    public static String getFollowPlanDetailUrl(RoleUtils.Role role) {
        if (role == null) {
            return "";
        }

        switch (role) {
            case PI:
            case FOLLOWUP_NURSE:
            case CMNT_NURSE:
            case DIRECTOR:
            case CMNT_LEADER:
            case DOCTOR:
            case NURSE:
                return UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/followPlanDetail");
        }
        return "";
    }

    /**
     * Yields the same outpatientfollowupservice path as getOutpatientFollowupServiceUrl.
     */
    public static String getOutpatientFollowupUrl(RoleUtils.Role role) {
        if (role == null) {
            return "";
        }

        switch (role) {
            case PI:
            case FOLLOWUP_NURSE:
            case CMNT_NURSE:
            case DIRECTOR:
            case CMNT_LEADER:
            case DOCTOR:
            case NURSE:
                return UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/outpatientfollowupservice");
        }
        return "";
    }

    public static String getOutpatientFollowupServiceUrl(RoleUtils.Role role) {
        if (role == null) {
            return "";
        }

        switch (role) {
            case PI:
            case FOLLOWUP_NURSE:
            case CMNT_NURSE:
            case DIRECTOR:
            case CMNT_LEADER:
            case DOCTOR:
            case NURSE:
                return UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/outpatientfollowupservice");
        }
        return "";
    }

    /**
     * Unlike the switch-based methods, these pass the role straight to getRoleModuleName, so a
     * null role is not answered with "".
     */
    public static String getMedicationHistoryListUrl(RoleUtils.Role role) {
        return UrlBuilder.buildH5Url(String.format("/modules/%s.html#/medicationHistoryList", getRoleModuleName(role)));
    }

    public static String getBloodPressureUrl(RoleUtils.Role role) {
        return UrlBuilder.buildH5Url(String.format("/modules/%s.html#/bloodPressure", getRoleModuleName(role)));
    }

    public static String getLdlcUrl(RoleUtils.Role role) {
        return UrlBuilder.buildH5Url(String.format("/modules/%s.html#/ldlc", getRoleModuleName(role)));
    }

    public static String getCalorieUrl(RoleUtils.Role role) {
        return UrlBuilder.buildH5Url(String.format("/modules/%s.html#/calorie", getRoleModuleName(role)));
    }

    /**
     * moduleUrl is a format string whose %s takes the module name; for example
     * "/modules/%s.html#/x" with DOCTOR becomes "/modules/doctor.html#/x" before buildH5Url.
     */
    public static String formatModuleUrl(RoleUtils.Role role, String moduleUrl) {
        return UrlBuilder.buildH5Url(String.format(moduleUrl, getRoleModuleName(role)));
    }

    /**
     * Maps each role to its H5 module file name; role must be non-null, since a switch on a null
     * enum throws NullPointerException.
     */
    private static String getRoleModuleName(RoleUtils.Role role) {
        switch (role) {
            case PI:
                return "pi";
            case FOLLOWUP_NURSE:
                return "nurse";
            case CMNT_NURSE:
                return "community_nurse";
            case DIRECTOR:
                return "director";
            case CMNT_LEADER:
                return "community_director";
            case DOCTOR:
                return "doctor";
            case NURSE:
                return "idoctor_nurse";
        }

        // A role not listed above yields "", which turns "/modules/%s.html" into "/modules/.html".
        return "";
    }
}
