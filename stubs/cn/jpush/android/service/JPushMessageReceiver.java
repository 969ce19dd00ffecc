// Stand-in for the JPush SDK's JPushMessageReceiver (not served): a broadcast receiver that hands
// the stand-in JPushInterface's tag/alias answers to the callbacks the app overrides.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        JPushMessage message = (JPushMessage) intent.getSerializableExtra("jpush_message");
        if (message == null) {
            return;
        }
        if (intent.getIntExtra("kind", 0) == 1) {
            onAliasOperatorResult(context, message);
        } else {
            onTagOperatorResult(context, message);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
