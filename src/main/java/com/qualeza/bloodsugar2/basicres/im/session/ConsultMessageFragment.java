/*
 * Customises the chat message fragment for consultation sessions by controlling how outgoing
 * messages are checked and sent and which input-panel actions appear. sendMessage rejects
 * disallowed messages with a local tip. Otherwise it adds push attributes and converts the message
 * with changeToRobotMsg, then routes the result by the hosting activity's userType. Type 2 hands
 * it to the activity's onMessageReadySend, and the registered onConfirm callback sends it later.
 * Other types send at once if staffIsCanSendMsg allows. sendMsg reports success to the activity
 * and failure codes to sendFailWithBlackList. getActionList builds the action list from the role
 * stored under "appRole". Every use of getActivity() casts it to BaseP2PMessageActivity, so the
 * fragment must be hosted by that type.
 */
package com.qualeza.bloodsugar2.basicres.im.session;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basic.service.service.IMConsultationService;
import com.qualeza.bloodsugar2.basic.service.service.IMDoctorRoleService;
import com.qualeza.bloodsugar2.basic.service.service.IMProductService;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils;
import com.qualeza.bloodsugar2.basicres.im.action.ConsultationTransferAction;
import com.qualeza.bloodsugar2.basicres.im.action.CustomEmojiAction;
import com.qualeza.bloodsugar2.basicres.im.action.GalleryImageAction;
import com.qualeza.bloodsugar2.basicres.im.action.GroupConsultationAction;
import com.qualeza.bloodsugar2.basicres.im.action.ProductAction;
import com.qualeza.bloodsugar2.basicres.im.action.QuickReplyAction;
import com.qualeza.bloodsugar2.basicres.im.action.ReferralAction;
import com.qualeza.bloodsugar2.basicres.im.action.SessionTransferAction;
import com.qualeza.bloodsugar2.basicres.im.action.SharedFileAction;
import com.qualeza.bloodsugar2.basicres.im.action.VideoAction;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class ConsultMessageFragment extends MessageFragment {

    @Override
    public boolean sendMessage(final IMMessage message, boolean resend) {
        // A rejected message is never sent; instead a tip in the same session and session type,
        // marked success, is saved locally so the refusal text stays in the conversation.
        if (!isAllowSendMessage(message)) {
            IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            tip.setContent("该消息无法发送");
            tip.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, false);
            // Saving only persists the tip; passing it to the list panel is what shows it at once.
            messageListPanel.onMsgSend(tip);
        } else {
            // 添加对方的推送属性
            appendTeamMemberPush(message);

            // Everything after this works on the returned robotMessage, so the push payload and
            // any send use it rather than the message passed in.
            final IMMessage robotMessage = changeToRobotMsg(message);

            // 添加pushPayload推送属性
            appendPushConfig(robotMessage);

            // The listener must be set before the userType branch so the activity has a callback
            // when it confirms. With no activity the method returns true at once, sending nothing
            // and skipping the aitManager reset.
            if (!CollectionUtils.isEmpty(getActivity())) {
                ((BaseP2PMessageActivity) getActivity()).setOnMsgIsCanSendListener(new BaseP2PMessageActivity.OnMsgIsCanSendListener() {
                    @Override
                    public void onConfirm(IMMessage revealMsg) {
                        // Sends and lists the message the activity supplies, or robotMessage when
                        // CollectionUtils reports revealMsg empty; both calls use the same choice
                        // so the list matches what was sent.
                        sendMsg(CollectionUtils.isEmpty(revealMsg) ? robotMessage : revealMsg);
                        messageListPanel.onMsgSend(CollectionUtils.isEmpty(revealMsg) ? robotMessage : revealMsg);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                return true;
            }
            // For userType 2 nothing is sent here; the message and the resend flag go to the
            // activity, and the onConfirm set above sends it.
            if (((BaseP2PMessageActivity) getActivity()).userType == 2) {
                ((BaseP2PMessageActivity) getActivity()).onMessageReadySend(robotMessage, resend);
            } else {
                // For any other userType the message is sent and listed only when
                // staffIsCanSendMsg is true; otherwise it is dropped with no tip, and the method
                // still returns true.
                if (((BaseP2PMessageActivity) getActivity()).staffIsCanSendMsg()) {
                    sendMsg(robotMessage);
                    messageListPanel.onMsgSend(robotMessage);
                }
            }
        }
        // Clears @-mention state after both refused and routed messages.
        if (aitManager != null) {
            aitManager.reset();
        }
        // Every path returns true, so the caller cannot tell from the result whether anything was
        // sent.
        return true;

    }

    /**
     * 消息发送
     */
    @Override
    protected void sendMsg(final IMMessage message) {
        // Sends with resend set to false and handles the outcome asynchronously; the callback may
        // arrive after the fragment has left its activity.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((Void) o);
            }

            public void handleSuccess(Void result) {
                // Skips the notification when the fragment is no longer attached by the time
                // success arrives.
                if (getActivity() != null) {
                    ((BaseP2PMessageActivity) getActivity()).onMessageSend(message);
                }
            }

            @Override
            public void onFailed(int code) {
                // A failure code is passed on with the message so sendFailWithBlackList can decide
                // how to handle it.
                sendFailWithBlackList(code, message);
            }

            @Override
            public void onException(Throwable e) {
            }
        });

    }

    @Override
    protected List<BaseAction> getActionList() {
        // Gallery, video and custom emoji are added for every role; role-specific actions and then
        // customization actions are appended after them in this order.
        List<BaseAction> actions = new ArrayList<>();
        // 相册
        actions.add(new GalleryImageAction());
        // 小视频
        actions.add(new VideoAction());
        // 自定义表情
        actions.add(new CustomEmojiAction());

        // Any role id that is neither NURSE nor DOCTOR gets only the three base actions plus
        // customization actions.
        int roleId = SpHelper.getInstance().getInt("appRole");

        // 护士
        if (RoleUtils.Role.fromId(roleId) == RoleUtils.Role.NURSE) {
            // 快捷回复
            actions.add(new QuickReplyAction());
            // 文件
            actions.add(new SharedFileAction());
            // 转接(医生)
            actions.add(new SessionTransferAction(R.drawable.ic_action_transfer_to_doctor, R.string.input_panel_transfer_to_doctor, ((BaseP2PMessageActivity) getActivity()).mPatientId));
        }

        // 医生
        if (RoleUtils.Role.fromId(roleId) == RoleUtils.Role.DOCTOR) {
            // Each call looks up the product service through ARouter by path; the product action
            // is added only when that service reports it enabled.
            IMProductService imProductService = (IMProductService) ARouter.getInstance()
                    .build("/IMProduct/IMProductServiceImpl").navigation();
            if (imProductService.isProductEnabled()) {
                actions.add(new ProductAction());
            }
            // 会诊
            actions.add(new GroupConsultationAction());
            // 转诊
            actions.add(new ReferralAction());

            IMDoctorRoleService imDoctorRoleService = (IMDoctorRoleService) ARouter.getInstance()
                    .build("/IMDoctorRole/IMDoctorRoleServiceImpl").navigation();
            // Assistants skip file sharing and transfer-to-nurse; both still need mPatientId from
            // the activity.
            if (!imDoctorRoleService.isAssistant()) {
                // 文件
                actions.add(new SharedFileAction(R.drawable.ic_action_url_file_doctor, R.string.input_panel_url_file_doctor));
                // 转接(护士)
                actions.add(new SessionTransferAction(R.drawable.ic_action_transfer_to_nurse, R.string.input_panel_transfer_to_nurse, ((BaseP2PMessageActivity) getActivity()).mPatientId));
            }

            // 快捷回复
            if (getActivity() != null && ((BaseP2PMessageActivity) getActivity()).userType == 2) {
                // Patient chats (userType 2) get the quick-reply label for patients; a missing
                // activity or any other userType gets the default QuickReplyAction.
                actions.add(new QuickReplyAction(R.string.input_panel_quick_reply_to_patient));
            } else {
                actions.add(new QuickReplyAction());
            }

            // 设置转办
            IMConsultationService imConsultationService = (IMConsultationService) ARouter.getInstance()
                    .build("/IMSessionTransfer/IMConsultationServiceImpl").navigation();
            // Consultation transfer is offered only when the routed consultation service reports
            // it enabled.
            if (imConsultationService.isConsultationEnabled()) {
                actions.add(new ConsultationTransferAction());
            }
        }

        // Customization actions are appended last and only when both customization and its actions
        // list are non-null.
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        return actions;
    }
}
