/*
 * Push-service hook whose badge-count call clears the chat notification (id 101) and ignores the
 * count it is given. init does nothing.
 */
package com.qualetix.staffs.main.router;

import android.content.Context;

import com.qualetix.staffs.main.component.notification.NotificationHelper;
import com.qualetix.staffs.service.message.JPushService;

/**
 * 
 * <p>
 * Description: 极光推送服务
 * 
 */
public class JPushServiceImpl implements JPushService {



	@Override
	public void setBadgeCount(Context context, int count) {
		NotificationHelper.cancelNotification(context, 101);

	}

	@Override
	public void init(Context context) {
		
	}

}
