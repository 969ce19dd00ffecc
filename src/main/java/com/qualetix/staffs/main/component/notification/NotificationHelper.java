/*
 * Builds and posts local notifications for the chat, system-message and blood-sugar alarm types.
 * Each show method fills a NotificationConfig with a fixed id, a channel id and name taken from
 * NotificationType, high importance, and the type code in its extras. showNotification creates the
 * channel, builds a notification whose tap sends a broadcast to NotificationBroadcastReceiver, and
 * posts it through notifyChecked. System-message and alarm notifications also update badge
 * counters, and all calls share a single cached NotificationManager.
 */
package com.qualetix.staffs.main.component.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.qualetix.staffs.main.R;
import com.qualeza.bloodsugar2.basicres.misc.BadgeCounter;
import com.qualeza.bloodsugar2.common.util.ToastUtils;

public class NotificationHelper {

    /**
     * Filled lazily by getNotificationManager from whichever context asks first, then reused for
     * every later call.
     */
    private static NotificationManager manager;
    /**
     * Values for the notificationPage extra that the receiver passes to MainActivity.
     */
    public static final String PAGE_HOME = "home";
    public static final String PAGE_MINE = "mine";
    public static void showChatNotification(Context context, String title, String content) {
        NotificationConfig cfg = new NotificationConfig();
        Bundle extra = new Bundle();
        extra.putString(NotificationBroadcastReceiver.EXTRA_TYPE, NotificationType.CHAT.getCode());
        cfg.setExtras(extra);
        // Fixed ids of 101 for chat, 102 for system messages and 103 for alarms. A new chat
        // notification replaces the previous one rather than stacking. JPushServiceImpl and
        // SysMsgServiceImpl cancel notifications by 101 and 102.
        cfg.setNotificationId(101);
        cfg.setChannelId(NotificationType.CHAT.getCode());
        cfg.setChannelName(NotificationType.CHAT.getLabel());
        cfg.setTitle(title);
        cfg.setContent(content);
        cfg.setImportance(NotificationManager.IMPORTANCE_HIGH);
        showNotification(context, cfg);
    }

    public static void showSysMsgNotification(Context context, String title, String content) {
        NotificationConfig cfg = new NotificationConfig();
        Bundle extra = new Bundle();
        extra.putString(NotificationBroadcastReceiver.EXTRA_TYPE, NotificationType.SYSMSG.getCode());
        cfg.setExtras(extra);
        cfg.setNotificationId(102);
        cfg.setChannelId(NotificationType.SYSMSG.getCode());
        cfg.setChannelName(NotificationType.SYSMSG.getLabel());
        cfg.setTitle(title);
        cfg.setContent(content);
        cfg.setImportance(NotificationManager.IMPORTANCE_HIGH);
        Notification notification = showNotification(context, cfg);
        // The badge is given the instance that showNotification returned.
        BadgeCounter.addMessageBadge(context,  notification,-1);
    }

    public static void showBsAlarmNotification(Context context, String title, String content) {
        NotificationConfig cfg = new NotificationConfig();
        Bundle extra = new Bundle();
        extra.putString(NotificationBroadcastReceiver.EXTRA_TYPE, NotificationType.BSALARM.getCode());
        cfg.setExtras(extra);
        cfg.setNotificationId(103);
        cfg.setChannelId(NotificationType.BSALARM.getCode());
        cfg.setChannelName(NotificationType.BSALARM.getLabel());
        cfg.setTitle(title);
        cfg.setContent(content);
        cfg.setImportance(NotificationManager.IMPORTANCE_HIGH);
        // 设置提示音
        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alarm);
        // The sound is set on both the channel and the builder. On API 26 and above, a channel
        // keeps the sound it was first created with, so changing it requires a new channel id.
        cfg.setSound(sound);
        Notification notification = showNotification(context, cfg);
        BadgeCounter.addBsBadge(context, notification,-1);
    }
    
    public static Notification showNotification(Context context, NotificationConfig notificationConfig) {

        // The channel must exist before posting on API 26 and above. It is created on every call,
        // and re-creating an existing id keeps any settings the user has changed.
        createChannel(context, notificationConfig);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationConfig.getChannelId());
        builder.setContentTitle(notificationConfig.getTitle());
        builder.setContentText(notificationConfig.getContent());
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_app_logo_nurse);
        // The notification is removed from the shade once it is tapped.
        builder.setAutoCancel(true);

        // An explicit broadcast to the receiver. The config extras are copied into it so the
        // receiver can read the type code.
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.putExtras(notificationConfig.getExtras());
        // The request code is the notification id, so each type has its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
        // code.
        builder.setContentIntent(PendingIntent.getBroadcast(context, notificationConfig.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // The pattern waits 0 ms, vibrates for 1000 ms, pauses for 500 ms, then vibrates for 1000
        // ms. It is the same pattern the channel uses.
        builder.setVibrate(new long[]{0, 1000, 500, 1000});
        if (notificationConfig.getSound() != null)
            builder.setSound(notificationConfig.getSound());

        notifyChecked(context, notificationConfig.getNotificationId(), builder.build());
        // This is a second build from the same builder, so the returned Notification is a separate
        // object from the one that was posted.
        return builder.build();
    }


    /**
     * 检查通知是否打开
     * @param context
     * @param notificationId
     * @param notification
     */
    private static void notifyChecked(Context context, int notificationId, Notification notification) {
        NotificationManager notifyMgr = getNotificationManager(context);
        // Channels exist only on API 26 and above. createChannel has already run by this point, so
        // the lookup finds the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notifyMgr.getNotificationChannel(notification.getChannelId());
            // If the user has switched the channel off, the settings page for that channel is
            // opened with a toast asking them to turn it on. The notification is still posted
            // afterwards.
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                // Needed because the context passed in may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ToastUtils.show("请手动将通知打开");
            }
        }
        notifyMgr.notify(notificationId, notification);
    }

    private static void createChannel(Context context, NotificationConfig notificationConfig) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    notificationConfig.getChannelId(),
                    notificationConfig.getChannelName(),
                    notificationConfig.getImportance());
            // Lets notifications from this channel show a launcher badge.
            mChannel.setShowBadge(true);
            if (notificationConfig.getSound() != null)
                mChannel.setSound(notificationConfig.getSound(), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            NotificationManager notificationManager = getNotificationManager(context);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    public static void cancelAllNotifications(Context context) {
        getNotificationManager(context).cancelAll();
    }

    public static void cancelNotification(Context context, int notificationId) {
        getNotificationManager(context).cancel(notificationId);
    }
    /**
     * Lazy cache. The first call stores the system service, and later calls return it regardless
     * of which context they pass.
     */
    public static NotificationManager getNotificationManager(Context context) {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
