package com.qualetix.staffs.message.ui.im.nurse;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qualeza.bloodsugar2.basicres.im.session.BaseTeamMessageActivity;

/**
 * A team chat (/ImMessage/BusinessTeamMessageActivity, extras account, customization, backToClass,
 * anchor): messages are sent once ready.
 */
public class BusinessTeamMessageActivity extends BaseTeamMessageActivity {
    @Override
    public void onMessageReadySend(IMMessage message, boolean resend) {
        notifyMsgSendReady(message);
    }
}
