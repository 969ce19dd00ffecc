package com.qualetix.staffs.core.util;

import com.qualetix.staffs.core.BaseStorage;
import com.qualetix.staffs.core.bean.UserBean;
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils;
import com.qualeza.bloodsugar2.common.util.SpHelper;

public class UserSession {
    public static void saveUser(UserBean userBean) {
        SpHelper.getInstance().put("UserInfo", userBean);
    }

    /**
     * Reads the bean stored under "UserInfo" by saveUser, passing null as the fallback.
     */
    public static UserBean getUser() {
        return SpHelper.getInstance().get("UserInfo", UserBean.class, null);
    }

    public static int getUserRoleId() {
        UserBean userBean = getUser();
        // Without a stored user the id is 0, and getUserRole resolves that 0 through Role.fromId.
        return userBean == null ? 0 : userBean.getBusinessRoleId();
    }

    public static RoleUtils.Role getUserRole() {
       return RoleUtils.Role.fromId(getUserRoleId());
    }

    /** The logged-in user's role (the H5 page variants differ by role). */
    public static RoleUtils.Role getRoleType() {
        return getUserRole();
    }

    public static int getBusinessRoleId() {
        return getUserRoleId();
    }

    /** Keeps the API token (null: logged out). */
    public static void saveToken(String token) {
        if (token == null) {
            BaseStorage.getAppPrefs().remove("UserToken");
        } else {
            BaseStorage.getAppPrefs().put("UserToken", token);
        }
    }

    /** The API token of the logged-in user, "" when logged out. */
    public static String getToken() {
        return BaseStorage.getAppPrefs().getString("UserToken");
    }
}
