// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.im.mixpush;

import android.app.NotificationManager;
import android.content.Context;

import com.netease.nim.uikit.im.SessionHelper;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

/** A tapped vendor-push notification opens the chat named in its payload (see DemoPushContentProvider). */
public class DemoMixPushMessageHandler implements MixPushMessageHandler {
    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        String sessionId = payload.get("sessionID");
        String type = payload.get("sessionType");
        if (sessionId == null || type == null) {
            return false;
        }
        if (Integer.parseInt(type) == SessionTypeEnum.Team.getValue()) {
            SessionHelper.startTeamSession(context, sessionId);
        } else {
            SessionHelper.startP2PSession(context, sessionId, null, null);
        }
        return true;
    }

    @Override
    public boolean cleanMixPushNotifications(int pushType) {
        return false;
    }
}
