// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Attachment of a robot message: robotSend tells a robot reply from a question to the robot. */
public class RobotAttachment implements MsgAttachment {
    private final String robotAccount;
    private final boolean robotSend;
    private final String content;

    public RobotAttachment(String robotAccount, boolean robotSend, String content) {
        this.robotAccount = robotAccount;
        this.robotSend = robotSend;
        this.content = content;
    }

    public String getFromRobotAccount() {
        return robotAccount;
    }

    public boolean isRobotSend() {
        return robotSend;
    }

    @Override
    public String toJson(boolean send) {
        return new com.alibaba.fastjson.JSONObject().fluentPut("robotAccid", robotAccount)
                .fluentPut("clientMsg", !robotSend).fluentPut("content", content).toJSONString();
    }
}
