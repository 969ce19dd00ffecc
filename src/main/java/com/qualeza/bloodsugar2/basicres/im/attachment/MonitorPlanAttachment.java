package com.qualeza.bloodsugar2.basicres.im.attachment;

import com.alibaba.a.e_2;
import com.netease.nim.uikit.im.extension.CustomAttachment;

/**
 * Monitor plan attachment. MONITOR_PLAN_TYPE is the parser case that rebuilds this class.
 */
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
        this.type = type;
    }

    @Override
    protected void parseData(e_2 data) {
        // These keys must stay the same as those in packData so that message, patientId and
        // monitorPlanId all round-trip.
        this.message = data.w(MESSAGE_KEY);
        this.patientId = data.w(PATIENT_ID_KEY);
        this.monitorPlanId = data.w(MONITOR_PLAN_ID_KEY);
    }

    @Override
    protected e_2 packData() {
        e_2 data = new e_2();
        data.a(MESSAGE_KEY, this.message);
        data.a(PATIENT_ID_KEY, this.patientId);
        data.a(MONITOR_PLAN_ID_KEY, this.monitorPlanId);
        return data;
    }

}
