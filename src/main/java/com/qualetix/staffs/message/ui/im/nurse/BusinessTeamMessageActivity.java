package com.qualetix.staffs.message.ui.im.nurse;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qualeza.bloodsugar2.basicres.im.session.BaseTeamMessageActivity;

/**
 * A team chat (/ImMessage/BusinessTeamMessageActivity, extras account, customization, backToClass,
 * anchor): messages are sent once ready; 群成员 opens the team's members.
 */
public class BusinessTeamMessageActivity extends BaseTeamMessageActivity {
    @Override
    public void onMessageReadySend(IMMessage message, boolean resend) {
        notifyMsgSendReady(message);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        titleBar.setRightText("群成员");
        titleBar.setRightClickListener(v -> ARouter.getInstance().build("/BaseCore/GroupChatMemberActivity")
                .withString("teamAccId", sessionId)
                .navigation(this));
    }
}
