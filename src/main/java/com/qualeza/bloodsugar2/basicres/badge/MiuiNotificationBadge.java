/*
 * Sets a message count on a Notification by reflection: it reads the declared field
 * extraNotification and calls that object's setMessageCount(int).
 */
package com.qualeza.bloodsugar2.basicres.badge;

import android.app.Notification;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 小米手机
 *
 */
public class MiuiNotificationBadge {

    public static void setExtraMessageCount(Notification notification, int count) {
        if (notification == null) {
            return;
        }
        // Any reflective failure, such as the field being absent on this device, is caught and
        // printed, so callers never see an exception.
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
