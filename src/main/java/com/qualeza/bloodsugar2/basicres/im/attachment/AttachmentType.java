/*
 * Integer codes for custom message kinds; each attachment class passes one to its superclass
 * constructor.
 */
package com.qualeza.bloodsugar2.basicres.im.attachment;

import com.netease.nim.uikit.im.extension.CustomAttachmentType;

/**
 * 自定义消息类型。
 */
public interface AttachmentType extends CustomAttachmentType {
    int LINK_TYPE = 4;
    int PRODUCT_TYPE = 5;
    int PATIENT_MESSAGE_TYPE = 6;
    int PATIENT_CARD_TYPE = 7;
    int TASK_TYPE = 8;
    int MONITOR_PLAN_TYPE = 10;
}
