/*
 * Receives push SDK broadcasts and acts on each by its action: it stores the registration id,
 * turns custom messages into local notifications, reopens the app when a notification is tapped,
 * and only logs the remaining actions. dumpBundle first turns the extras of every broadcast into a
 * debug line. Custom messages go through handleMessage, which parses a JSON extras string and its
 * nested content string, then picks a NotificationHelper call by content type. Any exception on
 * this path is caught in onReceive, and the broadcast is dropped.
 */
package com.qualetix.staffs.main.component.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualetix.staffs.core.BaseStorage;
import com.qualetix.staffs.core.bean.system.JPushExtrasBean;
import com.qualetix.staffs.core.bean.system.JPushExtrasContentBean;
import com.qualetix.staffs.main.component.notification.NotificationHelper;
import com.qualeza.bloodsugar2.common.frame.kit.LogUtil;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.GsonUtils;
import com.qualeza.lib_jpush.JPushLogger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Log tag passed to every JPushLogger call in this receiver.
     */
    private static final String TAG = "JIGUANG-Example";

    /**
     * Content-type codes matched in handleMessage against the type parsed from the extras JSON.
     */
    private static final String CONTENT_TYPE_1 = "1";
    private static final String CONTENT_TYPE_2 = "2";
    private static final String CONTENT_TYPE_3 = "3";

    /**
     * Builds one line per bundle key, each starting with a newline. NOTIFICATION_ID is read as an
     * int, CONNECTION_CHANGE as a boolean, and every other key except EXTRA through the generic
     * get.
     */
    private static String dumpBundle(Bundle bundle) {
        StringBuilder result = new StringBuilder();

        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                result.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                result.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA string is logged and adds no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    JPushLogger.info(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON key gets its own line: EXTRA {"a":"1","b":"2"} yields
                    // lines ending in [a - 1] and [b - 2]. A parse error is logged and adds
                    // nothing.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        result.append(
                                "\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    JPushLogger.error(TAG, "Get message extra JSON error!");
                }

            } else {
                result.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return result.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // dumpBundle runs for every broadcast, so null extras throw here, and the catch below
            // ends handling with nothing done.
            JPushLogger.debug(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + dumpBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                JPushLogger.debug(TAG, "[JPushReceiver] 接收Registration Id : " + regId);
                //将ID存到本地
                BaseStorage.getAppPrefs().put("registrationID", regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                JPushLogger.debug(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                handleMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                JPushLogger.debug(TAG, "[JPushReceiver] 接收到推送下来的通知");
                // Arrival of a notification is only logged; nothing else reacts to it here.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                JPushLogger.debug(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                JPushLogger.debug(TAG, "[JPushReceiver] 用户点击打开了通知");
                // Reopens the app through its launcher intent and passes the push extras along; a
                // null launch intent throws and is caught below.
                Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                i.putExtras(bundle);
                // NEW_TASK is required to start an activity from a receiver's non-activity
                // context; CLEAR_TOP removes activities above an existing instance of the target.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                JPushLogger.debug(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing connection flag reads as false.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                JPushLogger.warn(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                JPushLogger.debug(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
        }

    }

    /**
     * 根据自定义消息的内容类型显示对应的通知
     */
    private void handleMessage(Context context, Bundle bundle) {
        // The bundle's CONTENT_TYPE is only logged and plays no part in choosing a notification.
        String contentType = bundle.getString("cn.jpush.android.CONTENT_TYPE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        LogUtil.print("====jpush=====contentType==" + contentType + "==message==" + message + "==extras==" + extras);
        if (!TextUtils.isEmpty(extras)) {
            JPushExtrasBean extrasBean = GsonUtils.fromJson(extras, JPushExtrasBean.class);
            JPushExtrasContentBean contentBean = null;
            if (extrasBean != null) {
                if (!TextUtils.isEmpty(extrasBean.getContent())) {
                    // The content field is a JSON string nested inside the extras; when it is
                    // empty, contentBean stays null.
                    contentBean = GsonUtils.fromJson(extrasBean.getContent(), JPushExtrasContentBean.class);
                }
                // Type 1 gives a system-message notification, 2 a chat notification and 3 a
                // blood-sugar alarm.
                // Any other value shows nothing.
                switch (extrasBean.getContentType()) {
                    case CONTENT_TYPE_1:
                        NotificationHelper.showSysMsgNotification(context, extrasBean.getTitle(), extrasBean.getBody());
                        break;
                    case CONTENT_TYPE_2:
                        String imContactid = BaseStorage.getAppPrefs().getString("imContactid");
                        // The chat notification is skipped only when the stored imContactid is
                        // non-empty and equals the sender's account id. With stored "abc", sender
                        // "abc" shows nothing and sender "xyz" shows it. An empty stored id, an
                        // empty sender id, or content that CollectionUtils.isEmpty reports empty
                        // always shows it.
                        if (TextUtils.isEmpty(imContactid)
                                || CollectionUtils.isEmpty(contentBean)
                                || TextUtils.isEmpty(contentBean.getSenderAccId())
                                || !imContactid.equals(contentBean.getSenderAccId())) {
                            NotificationHelper.showChatNotification(context, extrasBean.getTitle(), extrasBean.getBody());
                        }
                        break;
                    case CONTENT_TYPE_3:
                        NotificationHelper.showBsAlarmNotification(context, extrasBean.getTitle(), extrasBean.getBody());
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
