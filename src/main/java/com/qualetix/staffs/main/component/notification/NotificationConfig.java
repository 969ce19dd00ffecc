/*
 * Mutable holder of the settings for a single notification, filled in by the show methods of
 * NotificationHelper. Channel id, name, importance and sound go into the channel that is created
 * on API 26 and above. Title, content, id, extras and sound go into the notification itself.
 */
package com.qualetix.staffs.main.component.notification;

import android.net.Uri;
import android.os.Bundle;

/**
 * A new instance is built for each posting; no instance is kept or reused after showNotification
 * returns.
 */
public class NotificationConfig {
    
    /**
     * 通知id
     */
    private int notificationId;

    /**
     * 通道id（即聊天、系统消息和血糖报警）
     */
    private String channelId;

    /**
     * 通道名称
     */
    private String channelName;

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String content;

    /**
     * 级别
     */
    private int importance;

    /**
     * 额外的参数
     */
    private Bundle extras;

    /**
     * 目标Activity/Fragment/Service等等
     */
    private Class targetClass;

    /**
     * 跳转页面
     */
    private String page;

    /**
     * 提示音
     */
    private Uri sound;

    /**
     * 优先级
     */
    private int priority;


    public int getPriority() {
        return priority;
    }
    public void setPriority(int priority) {
        this.priority = priority;
    }
    /**
     * When this is null, neither the channel nor the builder gets a sound, so the defaults apply.
     */
    public Uri getSound() {
        return sound;
    }
    public void setSound(Uri sound) {
        this.sound = sound;
    }
    /**
     * Also used as the PendingIntent request code. Posting the same id again replaces the earlier
     * notification and updates its tap intent instead of adding a second one.
     */
    public int getNotificationId() {
        return notificationId;
    }
    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
    /**
     * Doubles as the NotificationType code, so each notification type gets a channel of its own.
     */
    public String getChannelId() {
        return channelId;
    }
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    public String getChannelName() {
        return channelName;
    }
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    /**
     * Only takes effect where a channel is created, that is API 26 and above.
     */
    public int getImportance() {
        return importance;
    }
    public void setImportance(int importance) {
        this.importance = importance;
    }
    /**
     * showNotification copies this bundle into the broadcast intent, so it has to carry the type
     * extra that the receiver reads.
     */
    public Bundle getExtras() {
        return extras;
    }
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
    public Class getTargetClass() {
        return targetClass;
    }
    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }
    public String getPage() {
        return page;
    }
    public void setPage(String page) {
        this.page = page;
    }


}
