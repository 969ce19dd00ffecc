/*
 * Configures the chat UI layer and routes avatar taps. init registers a custom attachment parser
 * with the message service, then the view holders, the session listener, the forward and revoke
 * filters and the revoke observer. It then installs the P2P, team and recent-contact
 * customizations. The session listener ignores taps on incoming robot-sent messages and sends taps
 * on the local user's own avatar to onMineHeaderImageClick. Taps on other senders are resolved by
 * session id into a patient or a staff callback.
 */
package com.qualeza.bloodsugar2.basicres.im;

import android.content.Context;
import android.text.TextUtils;

import com.qualeza.bloodsugar2.basicres.im.attachment.CustomAttachmentParser;
import com.qualeza.bloodsugar2.basicres.im.data.IMUserInfoHelper;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.im.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

public class ChatSessionHelper extends SessionHelper {

    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachmentParser());
        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();
        // 注册会话事件监听
        registerSessionListener();
        // 注册消息转发过滤器
        registerMsgForwardFilter();
        registerMsgRevokeFilter();
        registerMsgRevokeObserver();
        // 设置单聊界面定制
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
        // 设置群聊界面定制
        NimUIKit.setCommonTeamSessionCustomization(getTeamCustomization(null));
        // 设置最近联系人自定义
        NimUIKit.setRecentCustomization(getRecentCustomization());
    }

    protected static void registerSessionListener() {
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }

            //点击头像，message中含有足够的信息，可以区分发信给谁
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // The cast to RobotAttachment is reached only when the message type is robot and
                // the direction is In, because && stops at the first false test.
                if (message.getMsgType() == MsgTypeEnum.robot && message.getDirect() == MsgDirectionEnum.In && ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                    return;
                }
                // The local IM account comes from the "account" preference store under key
                // "im_account", the same value ImHelperImpl.getIMAccount returns.
                String account = SpHelper.of("account").getString("im_account");
                //发送者页面跳转
                if (message.getFromAccount().equals(account)) {
                    if (onHeaderImageClickLister != null)
                        onHeaderImageClickLister.onMineHeaderImageClick(message.getSessionId());
                } else {
                    // A non-empty id from getDoctorId for the session is passed on as a patient
                    // id; an empty one sends the tap to the staff callback with the raw session
                    // id.
                    String patientId = IMUserInfoHelper.getInstance().getDoctorId(message.getSessionId());
                    if (!TextUtils.isEmpty(patientId)) {
                        if (onHeaderImageClickLister != null)
                            onHeaderImageClickLister.onPatientHeaderImageClick(patientId);
                    } else {
                        if (onHeaderImageClickLister != null)
                            onHeaderImageClickLister.onStaffHeaderImageClick(message.getSessionId());
                    }
                }
            }
        });
    }

}
