// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/** Push text and payload for an outgoing message. */
public interface CustomPushContentProvider {
    String getPushContent(IMMessage message);

    Map<String, Object> getPushPayload(IMMessage message);
}
