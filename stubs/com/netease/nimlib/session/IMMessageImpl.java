// Stand-in for the NetEase IM SDK's message implementation (shrunk to com.netease.nimlib.q.a_2 in the
// decompiled app): see com.netease.nimlib.standin.NimStandIn. Public fields so that beans built from
// server history (basicres.bean.im.MessageBean) can extend it and set them directly.
package com.netease.nimlib.session;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

public class IMMessageImpl implements IMMessage {
    public String uuid = UUID.randomUUID().toString().replace("-", "");
    public long time;
    public String sessionId;
    public SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    public MsgStatusEnum status = MsgStatusEnum.draft;
    public MsgDirectionEnum direction = MsgDirectionEnum.Out;
    public String fromAccount;
    public String fromNick;
    public AttachStatusEnum attachStatus = AttachStatusEnum.def;
    /** MsgTypeEnum value. */
    public int msgType = MsgTypeEnum.text.getValue();
    public String content;
    public MsgAttachment attachment;
    /** The message body as the server sent it (history records). */
    public String bodyJson;
    public CustomMessageConfig config;
    public Map<String, Object> remoteExtension;
    public Map<String, Object> localExtension;
    public String pushContent;
    public Map<String, Object> pushPayload;

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isTheSame(IMMessage other) {
        return other != null && TextUtils.equals(uuid, other.getUuid());
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return MsgTypeEnum.typeOfValue(msgType);
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direction;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direction = direct;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum status) {
        this.attachStatus = status;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }
}
