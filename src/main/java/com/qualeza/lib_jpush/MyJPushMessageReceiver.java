/*
 * Receives the JPush SDK's result callbacks for tag, tag-check, alias and mobile-number
 * operations. It hands each JPushMessage to the PushEventRouter singleton, then lets the
 * superclass handle the same message.
 */
package com.qualeza.lib_jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光SDK操作结果回调接口
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The router is called first, so it sees every result before the superclass default, and
        // an exception thrown here would skip the super call.
        PushEventRouter.getInstance().handleTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushEventRouter.getInstance().handleCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        PushEventRouter.getInstance().handleAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        PushEventRouter.getInstance().handleMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
