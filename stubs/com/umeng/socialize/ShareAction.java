// Stand-in for the Umeng share SDK 7.x (not served; it hands the share to the WeChat app, which is
// not here): keeps every share (platform and web page) in SHARED, in order, and answers the callback
// with onStart then onResult, as after the user confirmed in WeChat.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** What was shared, oldest first. */
    public static final List<ShareAction> SHARED = new ArrayList<>();

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getWeb() {
        return web;
    }

    public void share() {
        SHARED.add(this);
        if (listener != null) {
            listener.onStart(platform);
            activity.runOnUiThread(() -> listener.onResult(platform));
        }
    }
}
