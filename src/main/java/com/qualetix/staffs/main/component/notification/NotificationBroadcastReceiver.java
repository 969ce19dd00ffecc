/*
 * Handles taps on the notifications that NotificationHelper posts, because each one's content
 * intent is a broadcast to this receiver carrying a type code. It first makes sure the app process
 * is running and MainActivity is in the stack. Users who are not logged in are then sent to the
 * login screen. Otherwise it routes by the type code to the page that matches that
 * NotificationType.
 */
package com.qualetix.staffs.main.component.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.main.auth.AuthManager;
import com.qualeza.bloodsugar2.common.frame.kit.PermissionUtil;
import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.qualeza.bloodsugar2.common.util.AppInfo;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Key of the string extra that NotificationHelper puts into every notification intent; its
	 * value is one of the NotificationType codes.
	 */
	public static final String EXTRA_TYPE = "type";

	@Override
	public void onReceive(Context context, Intent intent) {
		// A tap can arrive after the process has been killed, so the app is launched before any
		// routing is done.
		if (!PermissionUtil.isAppRunning(context, context.getPackageName())) {
			AppInfo.launchApp(context.getPackageName());
		}
		// Opens MainActivity on its home tab whenever it is missing from the stack. This step runs
		// before the login check, so it also happens for users who are logged out.
		if (!ActivityUtils.isActivityInStack(context.getPackageName() + ".ui.main.MainActivity")) {
			ARouter.getInstance()
					.build("/StaffsMain/MainActivity")
					.withString("notificationPage","home")
					.navigation();

		}

		// Logged-out users go to the login screen. Every other activity is finished, and the
		// return skips the type routing, so the page for the tapped notification is never opened.
		if (!AuthManager.isLoggedIn()) {
			ARouter.getInstance()
					.build("/StaffsMain/LoginActivity")
					.navigation();
			ActivityUtils.finishOtherActivities("com.qualetix.staffs.main.ui.login.LoginActivity");
			return;
		}
        String type = intent.getStringExtra(EXTRA_TYPE);
        // A missing or empty type stops here, leaving only the effects of the launch and
        // MainActivity steps above.
        if (TextUtils.isEmpty(type)) return;
        // The comparison calls equals on the received value, which the check above has already
        // proven non-empty. A chat tap opens MainActivity on the home page.
        if (type.equals(NotificationType.CHAT.getCode())) {
            ARouter.getInstance()
					.build("/StaffsMain/MainActivity")
					.withString("notificationPage", NotificationHelper.PAGE_HOME)
					.navigation();
        } else if (type.equals(NotificationType.SYSMSG.getCode())) {
			// A system-message tap opens the message list with category "1", an empty noticeType
			// and a fixed title.
			ARouter.getInstance()
					.build("/StaffsCore/SysMsgListActivity")
					.withString("noticeType", "")
					.withString("category", "1")
					.withString("title", "系统消息")
					.navigation();
        } else if (type.equals(NotificationType.BSALARM.getCode())) {
			// A blood-sugar alarm tap opens the list of warnings not yet handled. MISSION codes
			// cause no navigation, and any code not listed falls through to the home page.
			ARouter.getInstance()
					.build("/GroupBs/BsWarningNotHandleListActivity")
					.navigation();
        } else if (type.equals(NotificationType.MISSION.getCode())) {
			// 任务通知不做跳转
        } else {
            // 其他类型跳转主页
			ARouter.getInstance()
					.build("/StaffsMain/MainActivity")
					.withString("notificationPage", NotificationHelper.PAGE_HOME)
					.navigation();
		}
    }

}
