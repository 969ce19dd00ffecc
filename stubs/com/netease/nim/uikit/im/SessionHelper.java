// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.im;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderSticker;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.im.extension.DefaultCustomAttachment;
import com.netease.nim.uikit.im.extension.StickerAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Opens chats and sets up the kit's session defaults; the app extends it. */
public class SessionHelper {
    /** Taps on avatars in a chat, by whose avatar it is. */
    public interface OnHeaderImageClickLister {
        void onMineHeaderImageClick(String sessionId);

        void onPatientHeaderImageClick(String patientId);

        void onStaffHeaderImageClick(String sessionId);
    }

    protected static OnHeaderImageClickLister onHeaderImageClickLister;

    public static void setOnHeaderImageClickLister(OnHeaderImageClickLister listener) {
        onHeaderImageClickLister = listener;
    }

    public static void startP2PSession(Context context, String account, IMMessage anchor, String extra) {
        NimUIKit.hooks().startChatting(context, account, SessionTypeEnum.P2P, getP2pCustomization(), anchor, extra);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKit.hooks().startTeamChatting(context, teamId, getTeamCustomization(teamId), null, null);
    }

    /** 1:1 chats add the server-side history action (J75) to the role's actions. */
    protected static SessionCustomization getP2pCustomization() {
        SessionCustomization customization = new SessionCustomization();
        customization.actions = new java.util.ArrayList<>();
        customization.actions.add(new com.qualeza.bloodsugar2.basicres.im.action.HistoryAction());
        return customization;
    }

    protected static SessionCustomization getTeamCustomization(String teamId) {
        return new SessionCustomization();
    }

    protected static RecentCustomization getRecentCustomization() {
        return new RecentCustomization();
    }

    /** Custom attachments the kit itself knows: stickers as their picture, the rest as their digest text. */
    protected static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(DefaultCustomAttachment.class, MsgViewHolderText.class);
        NimUIKit.registerMsgItemViewHolder(StickerAttachment.class, MsgViewHolderSticker.class);
    }

    /** The stand-in IM cannot forward messages: nothing to filter. */
    protected static void registerMsgForwardFilter() {
    }

    /** The stand-in IM cannot revoke messages: nothing to filter. */
    protected static void registerMsgRevokeFilter() {
    }

    /** The stand-in IM cannot revoke messages: nothing to observe. */
    protected static void registerMsgRevokeObserver() {
    }
}
