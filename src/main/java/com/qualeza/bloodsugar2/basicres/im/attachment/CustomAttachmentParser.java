/*
 * Turns a received JSON string into a message attachment. It reads the integer "scene", picks an
 * attachment class for it, and hands the "content" object to that attachment's fromJson. Scenes 4,
 * 5 and 7 are written as literals that equal LINK_TYPE, PRODUCT_TYPE and PATIENT_CARD_TYPE, so
 * changing those constants does not change these cases.
 */
package com.qualeza.bloodsugar2.basicres.im.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.im.extension.CustomAttachParser;
import com.netease.nim.uikit.im.extension.CustomAttachment;
import com.netease.nim.uikit.im.extension.DefaultCustomAttachment;
import com.netease.nim.uikit.im.extension.StickerAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息解析器，用于收到消息时，将json解析成具体的消息附件。
 */
public class CustomAttachmentParser extends CustomAttachParser {
    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject obj = JSON.parseObject(json);
            // getIntValue yields 0 when "scene" is absent, which falls to the default branch and
            // gives a DefaultCustomAttachment.
            int scene = obj.getIntValue("scene");
            JSONObject content = obj.getJSONObject("content");
            switch (scene) {
                case 4:
                    attachment = new LinkAttachment();
                    break;
                case 5:
                    attachment = new ProductAttachment();
                    break;
                case AttachmentType.PATIENT_MESSAGE_TYPE:
                    attachment = new PatientMessageAttachment();
                    break;
                case 7: //患者名片
                    attachment = new PatientCardAttachment();
                    break;
                case AttachmentType.TASK_TYPE:
                    attachment = new TaskAttachment();
                    break;
                case AttachmentType.MONITOR_PLAN_TYPE:
                    attachment = new MonitorPlanAttachment();
                    break;
                // Scenes 100, 400, 500 and 600 leave the attachment null, so nothing is parsed and
                // null is returned.
                case 100:
                    break;
                case 200:
                case 300:
                    attachment = new StickerAttachment();
                    break;
                case 400:
                case 500:
                case 600:
                    break;
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            // Any exception from parsing or fromJson is caught and ignored. An attachment created
            // before the failure is still returned; otherwise the result is null.
            if(attachment != null) {
                attachment.fromJson(content);
            }
        }catch (Exception e) {
        }
        return attachment;
    }
}
