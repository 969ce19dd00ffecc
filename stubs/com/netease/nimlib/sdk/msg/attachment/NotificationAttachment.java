// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.msg.attachment;

/** Attachment of a team notification message (member joined, team renamed, ...). */
public class NotificationAttachment implements MsgAttachment {
    private final String text;

    public NotificationAttachment(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toJson(boolean send) {
        return new com.alibaba.fastjson.JSONObject().fluentPut("text", text).toJSONString();
    }
}
