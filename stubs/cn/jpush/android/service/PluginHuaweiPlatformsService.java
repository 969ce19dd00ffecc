// Stand-in for JPush's Huawei plugin (not served): HMS events it would forward to JPush are dropped here.
package cn.jpush.android.service;

import com.huawei.hms.push.RemoteMessage;

public class PluginHuaweiPlatformsService {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception e) {
    }

    public void onDeletedMessages() {
    }
}
