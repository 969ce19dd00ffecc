/*
 * Runs when the user accepts WeChat registration in the dialog: closes the dialog, then asks Umeng
 * for the WeChat platform info. On success, the user's ids, name and avatar URL are saved to the
 * default preferences before LoginStatus(true) is posted on EventBus. Errors and cancellation both
 * post LoginStatus(false).
 */
package com.qualetix.staffs.main.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.preference.PreferenceManager;
import android.view.View;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * "同意并注册" of the WeChat registration dialog: closes it and asks WeChat (through Umeng) for the
 * user's authorization. The WeChat user info is kept in the default preferences (unionid, openid,
 * nickname, headimgurl), where LoginActivity.onWxLoginEvent reads it, and the outcome is posted as
 * a LoginStatus.
 */
public class ConfirmClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public ConfirmClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Context context = dialog.getContext();
        // The dialog's context can be a wrapper around the activity. The loop peels off
        // ContextWrapper layers until it reaches an Activity or a context that is not a wrapper.
        // The cast below needs that to be an Activity.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        final Activity activity = (Activity) context;
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Umeng's name and iconurl keys are stored as nickname and headimgurl. apply
                // updates the in-memory preferences at once, so whoever receives the event posted
                // next already sees these values.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putString("unionid", data.get("unionid"))
                        .putString("openid", data.get("openid"))
                        .putString("nickname", data.get("name"))
                        .putString("headimgurl", data.get("iconurl"))
                        .apply();
                EventBus.getDefault().post(new LoginStatus(true));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // The receiver cannot tell an error from a cancel, because both post the same
                // false status.
                EventBus.getDefault().post(new LoginStatus(false));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                EventBus.getDefault().post(new LoginStatus(false));
            }
        });
    }
}
