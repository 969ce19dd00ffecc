/*
 * Receives JPush SDK broadcasts, logs the action with a readable dump of the extras, then branches
 * on the action. It logs the registration id, custom messages, notification ids and connection
 * changes, and when a notification is opened it relaunches the app's launcher activity with the
 * push extras. Any exception inside onReceive is caught and dropped, so a failure at one step
 * skips the rest silently.
 */
package com.qualeza.lib_jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "JIGUANG-Example";

    /**
     * Emits one "\nkey:..., value:..." line per bundle key. The notification id is read as an int
     * and the connection flag as a boolean. EXTRA JSON is expanded to one line per inner key:
     * {"a":"1","b":"2"} yields "value: [a - 1]" and "value: [b - 2]".
     */
    private static String describeExtras(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty EXTRA string adds no line; only an info log is written.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    JPushLogger.info(LOG_TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator it = json.keys();

                    while (it.hasNext()) {
                        String myKey = (String) it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON fails in the JSONObject constructor, so nothing is appended
                    // for this key.
                    JPushLogger.error(LOG_TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // getExtras can return null. describeExtras then throws on keySet, and the outer catch
            // swallows it, so no branch below runs.
            JPushLogger.debug(LOG_TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                JPushLogger.debug(LOG_TAG, "[JPushReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                JPushLogger.debug(LOG_TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                handleMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                JPushLogger.debug(LOG_TAG, "[JPushReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                JPushLogger.debug(LOG_TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                JPushLogger.debug(LOG_TAG, "[JPushReceiver] 用户点击打开了通知");
                // NEW_TASK is required because the activity is started from a receiver context
                // rather than an Activity. CLEAR_TOP removes activities above an existing
                // instance. A null launch intent throws here and is swallowed by the catch.
                Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                i.putExtras(bundle);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                JPushLogger.debug(LOG_TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The value is read from the intent and defaults to false when absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                JPushLogger.warn(LOG_TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                JPushLogger.debug(LOG_TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
        }
    }

    private void handleMessage(Context ctx, Bundle bundle){
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
    }

}
