// Stand-in for the Umeng share SDK 7.x (not served): the entry the app forwards activity results to;
// shares here finish without another activity, so there is nothing to hand them to. Authorization
// (WeChat login) answers with the account a test or user set through setAuthorizedAccount, else fails
// as on a phone without WeChat.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    private static Map<String, String> authorizedAccount;

    /** The user info (unionid, openid, name, iconurl...) that the next authorization returns; null: none. */
    public static void setAuthorizedAccount(Map<String, String> account) {
        authorizedAccount = account;
    }

    public void getPlatformInfo(android.app.Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (authorizedAccount == null) {
            listener.onError(platform, 2, new IllegalStateException("WeChat is not installed"));
        } else {
            listener.onComplete(platform, 2, new HashMap<>(authorizedAccount));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
