package com.qualeza.bloodsugar2.basicres.im.attachment;

import com.alibaba.a.e_2;
import com.netease.nim.uikit.im.extension.CustomAttachment;

/**
 * Chat attachment carrying a message and a patient id. The keys read in parseData must match those
 * written in packData, or a field is lost on the round trip.
 */
public class PatientMessageAttachment extends CustomAttachment {
    private static final String MESSAGE_KEY = "message";
    private static final String PATIENT_ID_KEY = "patientId";

    public String message;
    public String patientId;

    public PatientMessageAttachment(){
        // PATIENT_MESSAGE_TYPE is also the case label in CustomAttachmentParser that builds this
        // class from incoming JSON.
        super(AttachmentType.PATIENT_MESSAGE_TYPE);
    }
    /**
     * 设置类型
     */
    public void setType(int type){
        this.type = type;
    }

    @Override
    protected void parseData(e_2 data) {
        this.message = data.w(MESSAGE_KEY);
        this.patientId = data.w(PATIENT_ID_KEY);
    }

    @Override
    protected e_2 packData() {
        e_2 data = new e_2();
        data.a(MESSAGE_KEY, this.message);
        data.a(PATIENT_ID_KEY, this.patientId);
        return data;
    }

}
