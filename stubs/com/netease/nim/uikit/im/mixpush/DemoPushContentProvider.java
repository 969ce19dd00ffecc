// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.im.mixpush;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/** Push of an outgoing message: default text; the payload names the chat the receiver should open. */
public class DemoPushContentProvider implements CustomPushContentProvider {
    @Override
    public String getPushContent(IMMessage message) {
        return null;
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        Map<String, Object> payload = new HashMap<>();
        boolean team = message.getSessionType() == SessionTypeEnum.Team;
        payload.put("sessionType", message.getSessionType().getValue());
        payload.put("sessionID", team ? message.getSessionId() : message.getFromAccount());
        return payload;
    }
}
