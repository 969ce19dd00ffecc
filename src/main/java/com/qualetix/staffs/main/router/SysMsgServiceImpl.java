/*
 * Opening the system messages removes the posted system-message notification, which uses id 102 in
 * NotificationHelper. init does nothing.
 */
package com.qualetix.staffs.main.router;

import android.app.Activity;
import android.content.Context;

import com.qualetix.staffs.main.component.notification.NotificationHelper;
import com.qualeza.bloodsugar2.basic.service.service.ISysMsgService;

/**
 * 
 * <p>
 * Description: 系统消息服务
 * 
 */
public class SysMsgServiceImpl implements ISysMsgService {



	@Override
	public void openSysMsg(Activity activity) {
		NotificationHelper.cancelNotification(activity, 102);
	}

	@Override
	public void init(Context context) {
		
	}

}
