// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;

import java.io.File;

/** Chat-room messages; chat rooms have no members in the stand-in, so nothing is delivered. */
public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        IMMessage image = MessageBuilder.createImageMessage(roomId, SessionTypeEnum.ChatRoom, file, displayName);
        RoomMessage m = new RoomMessage();
        m.sessionId = roomId;
        m.sessionType = SessionTypeEnum.ChatRoom;
        m.msgType = image.getMsgType().getValue();
        m.attachment = image.getAttachment();
        m.fromAccount = image.getFromAccount();
        m.time = image.getTime();
        return m;
    }

    static class RoomMessage extends IMMessageImpl implements ChatRoomMessage {
    }
}
