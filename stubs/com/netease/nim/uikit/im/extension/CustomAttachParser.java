// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/** Reads custom messages: {"scene": type, "content": {...}}; subclasses pick the class per scene. */
public abstract class CustomAttachParser implements MsgAttachmentParser {
    public static String packData(int scene, JSONObject content) {
        JSONObject o = new JSONObject();
        o.put("scene", scene);
        if (content != null) {
            o.put("content", content);
        }
        return o.toJSONString();
    }
}
