/*
 * Monitor-plan message attachment carrying a message text, a patient id and a monitor plan id as
 * strings. It is created with MONITOR_PLAN_TYPE (10), the scene the parser maps to this class.
 */
package com.qualeza.bloodsugar2.basicres.im.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.im.extension.CustomAttachment;

public class MonitorPlanAttachment extends CustomAttachment {
    private static final String MESSAGE_KEY = "message";
    private static final String PATIENT_ID_KEY = "patientId";
    private static final String MONITOR_PLAN_ID_KEY = "monitorPlanId";

    public String message;
    public String patientId;
    public String monitorPlanId;

    public MonitorPlanAttachment(){
        super(AttachmentType.MONITOR_PLAN_TYPE);
    }
    /**
     * 设置类型
     */
    public void setType(int type){
        // Overwrites the type code that the constructor set.
        this.type = type;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Reads the three strings by key; absent keys give null fields.
        this.message = data.getString(MESSAGE_KEY);
        this.patientId = data.getString(PATIENT_ID_KEY);
        this.monitorPlanId = data.getString(MONITOR_PLAN_ID_KEY);
    }

    @Override
    protected JSONObject packData() {
        // Writes the same three keys back, mirroring parseData.
        JSONObject data = new JSONObject();
        data.put(MESSAGE_KEY, this.message);
        data.put(PATIENT_ID_KEY, this.patientId);
        data.put(MONITOR_PLAN_ID_KEY, this.monitorPlanId);
        return data;
    }

}
