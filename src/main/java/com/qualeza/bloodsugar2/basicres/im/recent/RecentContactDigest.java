/*
 * Builds the preview text and online state shown for a recent contact row. getDigest returns
 * buildDigest's result, which subclasses also call and then decorate.
 */
package com.qualeza.bloodsugar2.basicres.im.recent;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentContactDigest extends RecentContactViewHolder {

    public RecentContactDigest(BaseQuickAdapter adapter) {
        super(adapter);
    }


    @Override
    protected String getDigest(RecentContact recent) {
        String digest1 = buildDigest(recent);

        return digest1;
    }

    /**
     * For one-to-one sessions with online state enabled, the provider's short display for the
     * contact id is shown. Team sessions, and any session while online state is disabled, use the
     * superclass result.
     */
    @Override
    protected String getOnlineState(RecentContact recent) {
        if (recent.getSessionType() == SessionTypeEnum.P2P && NimUIKitImpl.enableOnlineState()) {
            return NimUIKitImpl.getOnlineStateContentProvider().getSimpleDisplay(recent.getContactId());
        } else {
            return super.getOnlineState(recent);
        }
    }

    /***
     * 获取消息摘要
     */
    String buildDigest(RecentContact recent) {
        // 最近联系人的消息摘要
        String digest = null;

        // 显示消息摘要
        if (recent.getMsgType() == MsgTypeEnum.text) {
            // Text messages show their content directly.
            digest = recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
            // Tip and attachment messages first ask the callback, if one is set. They fall back to
            // the customization's default digest when the callback returns null or there is no
            // callback.
            if (getCallback() != null) {
                digest = getCallback().getDigestOfTipMsg(recent);
            }

            if (digest == null)
                digest = NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
        } else if (recent.getAttachment() != null) {
            if (getCallback() != null) {
                digest = getCallback().getDigestOfAttachment(recent, recent.getAttachment());
            }

            if (digest == null)
                digest = NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
        } else {
            // Reached only for messages that are neither text nor tip and have no attachment.
            digest = "[未知]";
        }

        return digest;
    }
}
