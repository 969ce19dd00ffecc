/*
 * Notification kinds. The code serves as both the channel id and the type extra that the receiver
 * matches, and the label becomes the channel name shown to users.
 */
package com.qualetix.staffs.main.component.notification;

public enum NotificationType {

    CHAT("chat", "聊天通知"),
    SYSMSG("sysMsg", "系统消息通知"),
    BSALARM("bsAlarm", "血糖报警通知"),
    MISSION("mission", "任务通知");
    private String code;
    private String label;

    NotificationType(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
