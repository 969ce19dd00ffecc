/*
 * Patient message attachment holding a text and a patient id, created with PATIENT_MESSAGE_TYPE
 * and built by the parser for scene 6.
 */
package com.qualeza.bloodsugar2.basicres.im.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.im.extension.CustomAttachment;

public class PatientMessageAttachment extends CustomAttachment {
    private static final String MESSAGE_KEY = "message";
    private static final String PATIENT_ID_KEY = "patientId";

    public String message;
    public String patientId;

    public PatientMessageAttachment(){
        super(AttachmentType.PATIENT_MESSAGE_TYPE);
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
        // Reads "message" and "patientId"; missing keys give null.
        this.message = data.getString(MESSAGE_KEY);
        this.patientId = data.getString(PATIENT_ID_KEY);
    }

    @Override
    protected JSONObject packData() {
        // Writes the same two keys that parseData reads.
        JSONObject data = new JSONObject();
        data.put(MESSAGE_KEY, this.message);
        data.put(PATIENT_ID_KEY, this.patientId);
        return data;
    }

}
