// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** Digest text of a conversation's last message in the conversation list. */
public class RecentCustomization {
    public String getDefaultDigest(RecentContact recent) {
        return digestOf(recent.getMsgType(), recent.getContent());
    }

    public static String digestOf(MsgTypeEnum type, String content) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case text:
            case tip:
                return content == null ? "" : content;
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case audio:
                return "[语音消息]";
            case file:
                return "[文件]";
            case location:
                return "[位置]";
            case notification:
                return "[通知消息]";
            default:
                return "[自定义消息]";
        }
    }
}
