/*
 * Derives the web app role name from the stored role id and compares hosts of two URLs. It also
 * appends the stored token and the role name to a page URL as query parameters. The web screens
 * and the fragment call these helpers when they load a page and when they answer appSign.
 */
package com.qualeza.bloodsugar2.basicres.third.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.qualeza.bloodsugar2.basicres.constants.RoleUtils;
import com.qualeza.bloodsugar2.common.util.SpHelper;

public class WebAppHelper {

    public static String getAppRoleName() {
        String appRole = "";
        int roleId = SpHelper.getInstance().getInt("appRole");
        // Ids 0 and -1 both count as the patient app. Any other id is mapped through
        // RoleUtils.Role.fromId, and a role without a case here gives "".
        if (roleId == 0 || roleId == -1) {
            appRole = "patient_app";
        } else {
            switch (RoleUtils.Role.fromId(roleId)) {
                case DOCTOR:
                    appRole = "doctor";
                    break;
                case FOLLOWUP_NURSE:
                    appRole = "nurse";
                    break;
                case NURSE:
                    appRole = "idoctor_nurse";
                    break;
                case DIRECTOR:
                    appRole = "director";
                    break;
                case PI:
                    appRole = "PI";
                    break;
                case CMNT_LEADER:
                    appRole = "community_director";
                    break;
                case CMNT_NURSE:
                    appRole = "community_nurse";
                    break;
                case PATIENT:
                    appRole = "ektMonitor";
                    break;
                default:
                    appRole = "";
                    break;
            }
        }
        return appRole;
    }

    /** Whether the page at pageUrl is on the host of openedUrl, the URL its screen was opened with. */
    public static boolean isOnOpenedHost(String pageUrl, String openedUrl) {
        // String.valueOf keeps Uri.parse from receiving null. The two hosts are compared as plain
        // strings.
        return TextUtils.equals(Uri.parse(String.valueOf(pageUrl)).getHost(), Uri.parse(String.valueOf(openedUrl)).getHost());
    }

    public static String buildSignedUrl(String url, String appType) {
        // An empty or null URL gives "", and no token is read.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String token = SpHelper.getInstance().getString("UserToken");
        // This gives "?token=T&appSign=R" or the same pair in the other order, since the map order
        // is not fixed.
        String params = UrlParamBuilder.newInstance().put("token", token).put("appSign", appType).toQueryString();

        // 拆分出参数部分
        String path = url;
        // Removing the leading "?" lets the pairs join an existing query with "&". For example,
        // "page?a=1" becomes "page?a=1&token=T&appSign=R", while "page" becomes
        // "page?token=T&appSign=R".
        String queryParams = params.substring(1);

        // 拼接参数部分的字符串
        if (path.contains("?")) {
            path += "&" + queryParams;
        } else {
            path += params;
        }
        return path;
    }

}
