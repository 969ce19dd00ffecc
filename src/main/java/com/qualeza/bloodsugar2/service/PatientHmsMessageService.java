/*
 * Receives Huawei HMS push callbacks and passes each one on to a single JPush Huawei plugin
 * instance before logging through JPushLogger. onMessageReceived passes the message to the plugin
 * before its own null check. It then logs the message fields and sends the message to one of two
 * private handlers, both of which only log. The other callbacks each forward their arguments and
 * write one debug line.
 */
package com.qualeza.bloodsugar2.service;

import cn.jpush.android.service.PluginHuaweiPlatformsService;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.qualeza.lib_jpush.JPushLogger;

/**
 * 华为HMS推送消息接收服务 - 患者端
 */
public class PatientHmsMessageService extends HmsMessageService {

    /**
     * This one plugin instance, created with the service, receives every callback, so the plugin
     * keeps no state apart from this service object.
     */
    final PluginHuaweiPlatformsService pushPlugin = new PluginHuaweiPlatformsService();
    private final String tag = "PatientHmsMessageService";

    /**
     * token 更新时回调
     *
     * @param s s
     */
    @Override
    public void onNewToken(String s) {

        pushPlugin.onNewToken(s);
        // The log tag here is the fixed "HWPushService" rather than the tag field, so these lines
        // are filed apart from onMessageReceived's logs.
        JPushLogger.debug("HWPushService", "HWPushService   onNewToken");

    }


    /**
     * 消息处理
     *
     * @param message 消息实体
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {

        // The message is forwarded first, so the plugin is called even when message is null and
        // the method later returns early.
        pushPlugin.onMessageReceived(message);
        JPushLogger.info(tag, "onMessageReceived is called");
        if (message == null) {
            JPushLogger.error(tag, "Received message entity is null!");
            return;
        }

        JPushLogger.info(tag, "get Data: " + message.getData()
                + "\n getFrom: " + message.getFrom()
                + "\n getTo: " + message.getTo()
                + "\n getMessageId: " + message.getMessageId()
                + "\n getSentTime: " + message.getSentTime()
                + "\n getDataMap: " + message.getDataOfMap()
                + "\n getMessageType: " + message.getMessageType()
                + "\n getTtl: " + message.getTtl());

        // With needCreate false, processNow always runs and startNewJob is never reached.
        boolean needCreate = false;

        if (needCreate) {
            startNewJob(message);
        } else {
            processNow(message);
        }

    }

    private void startNewJob(RemoteMessage message) {
        JPushLogger.debug(tag, "Start new job processing.");
    }

    private void processNow(RemoteMessage message) {
        JPushLogger.debug(tag, "Processing now.");

    }

    /**
     * 消息发送成功，会回调此方法
     *
     * @param msgId msgId
     */
    @Override
    public void onMessageSent(String msgId) {
        pushPlugin.onMessageSent(msgId);
        // The send result goes to the plugin first, and the log line follows.
        JPushLogger.debug("HWPushService", "onMessageSent");
    }

    /**
     * 消息发送失败，会回调此方法
     */
    @Override
    public void onSendError(String s, Exception e) {
        pushPlugin.onSendError(s, e);
        JPushLogger.debug("HWPushService", "onSendError");
    }

    /**
     * 消息被删除时回调此方法
     */
    @Override
    public void onDeletedMessages() {
        pushPlugin.onDeletedMessages();
        JPushLogger.debug("HWPushService", "onDeletedMessages");
    }
}
