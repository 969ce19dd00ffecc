/*
 * Sends team chat messages only after the hosting BaseTeamMessageActivity confirms them. An
 * allowed message is passed through the push and robot helpers, a confirm listener is registered
 * on the activity, and only then is onMessageReadySend called; onConfirm later sends the message
 * and adds it to the list panel. A rejected message is replaced by a tip message that is saved
 * locally. Which attachment actions appear depends on the stored app role.
 */
package com.qualeza.bloodsugar2.basicres.im.session

import com.qualeza.bloodsugar2.basicres.constants.RoleUtils
import com.qualeza.bloodsugar2.basicres.im.action.GalleryImageAction
import com.qualeza.bloodsugar2.basicres.im.action.QuickReplyAction
import com.qualeza.bloodsugar2.basicres.im.action.SharedFileAction
import com.qualeza.bloodsugar2.basicres.im.action.VideoAction
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.SpHelper
import com.netease.nim.uikit.business.session.actions.BaseAction
import com.netease.nim.uikit.business.session.fragment.TeamMessageFragment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

class BusinessTeamMessageFragment : TeamMessageFragment() {


    /**
     * Returns true on every path, whether the message was deferred or rejected, so the result says
     * nothing about delivery.
     */
    override fun sendMessage(message: IMMessage, payload: Boolean): Boolean {
        if (isAllowSendMessage(message)) {
            appendTeamMemberPush(message)
            val robotMsg: IMMessage = changeToRobotMsg(message)
            // Push config is added to the converted robotMsg, not the original, so robotMsg is
            // what the activity and the listener see.
            appendPushConfig(robotMsg)
            // This early return also skips the aitManager reset below.
            if (CollectionUtils.isEmpty(activity)) {
                return true
            }
            (activity as BaseTeamMessageActivity).setOnMsgIsCanSendListener(
                object : BaseP2PMessageActivity.OnMsgIsCanSendListener {
                    // The activity may pass a different message; if CollectionUtils reports it
                    // empty, robotMsg is sent and listed instead.
                    override fun onConfirm(imMessage: IMMessage) {
                        sendMsg(if (CollectionUtils.isEmpty(imMessage)) robotMsg else imMessage)
                        messageListPanel.onMsgSend(if (CollectionUtils.isEmpty(imMessage)) robotMsg else imMessage)
                    }

                    override fun onCancel() {}
                })
            (activity as BaseTeamMessageActivity).onMessageReadySend(robotMsg, payload)
        } else {
            // A rejected message is never sent: a tip in the same session is saved locally with
            // success status and shown in the list.
            val message = MessageBuilder.createTipMessage(
                message.sessionId,
                message.sessionType
            )
            message.content = "该消息无法发送"
            message.status = MsgStatusEnum.success
            NIMClient.getService(
                MsgService::class.java
            ).saveMessageToLocal(message, false)
            messageListPanel.onMsgSend(message)
        }
        // The reset runs for both allowed and rejected messages.
        if (aitManager != null) {
            aitManager.reset()
        }
        return true

    }

    override fun sendMsg(message: IMMessage) {
        NIMClient.getService(
            MsgService::class.java
        ).sendMessage(message, false).setCallback(object : RequestCallback<Void?> {
            // The activity is notified only while the fragment is still attached; failure codes go
            // to sendFailWithBlackList.
            override fun onSuccess(v: Void?) {
                if (activity != null) {
                    (activity as BaseTeamMessageActivity).onMessageSend(message)
                }
            }

            override fun onFailed(i: Int) {
                sendFailWithBlackList(i, message)
            }

            override fun onException(throwable: Throwable) {}
        })
    }

    /**
     * Every role gets gallery image and video; quick reply and shared file are added only when the
     * role stored under appRole is NURSE.
     */
    override fun getActionList(): MutableList<BaseAction>? {
        val actions: MutableList<BaseAction> = ArrayList()
        actions.add(GalleryImageAction())
        actions.add(VideoAction())

        if (RoleUtils.Role.fromId(SpHelper.getInstance().getInt("appRole")) === RoleUtils.Role.NURSE) {
            actions.add(QuickReplyAction())
            actions.add(SharedFileAction())
        }
        return actions
    }
}
