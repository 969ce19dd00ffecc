/*
 * Reports login state from the stored token and ends a session; logout clears the user prefs, the
 * saved user and token, and the IM login, calls DbHelper.deleteAll2, then removes the push alias
 * and clears badges, in that order.
 */
package com.qualetix.staffs.main.auth;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.core.BaseStorage;
import com.qualetix.staffs.core.util.UserSession;
import com.qualetix.staffs.main.bootstrap.DbHelper;
import com.qualetix.staffs.main.component.jpush.JPushHelper;
import com.qualeza.bloodsugar2.basic.service.service.IMService;
import com.qualeza.bloodsugar2.basicres.misc.BadgeCounter;
import com.qualeza.bloodsugar2.common.util.Utils;

public class AuthManager extends UserSession {

    public static boolean isLoggedIn() {
        // A missing or empty "UserToken" in the app prefs counts as logged out.
        return !TextUtils.isEmpty(BaseStorage.getAppPrefs().getString("UserToken"));
    }

    public static void logout(final Context context) {
        BaseStorage.getUserPrefs().clear();
        saveUser(null);
        saveToken(null);
        //解绑im账号
        IMService imService = (IMService) ARouter.getInstance().build("/IM/IMServiceImpl").navigation();
        // The route lookup may yield null, in which case IM logout is skipped.
        if (imService != null) {
            imService.logout();
        }
        DbHelper.INSTANCE.deleteAll2();
        //在主线程删除极光推送别名
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JPushHelper.restoreAlias(context);

            }
        });
        //退出登录的红点处理
        BadgeCounter.clearBadges(context);
    }
}
