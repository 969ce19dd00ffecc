package com.qualeza.bloodsugar2.basicres.im.attachment;

import com.alibaba.a.e_2;
import com.netease.nim.uikit.im.extension.CustomAttachment;

/**
 * Task notice attachment. TASK_TYPE maps back to this class in CustomAttachmentParser.
 */
public class TaskAttachment extends CustomAttachment {
    private static final String MESSAGE_TITLE_KEY = "messageTitle";
    private static final String MESSAGE_KEY = "message";
    private static final String PATIENT_ID_KEY = "patientId";
    private static final String TASK_ID_KEY = "taskId";

    public String messageTitle;
    public String message;
    public String patientId;
    public String taskId;

    public TaskAttachment(){
        super(AttachmentType.TASK_TYPE);
    }
    /**
     * 设置类型
     */
    public void setType(int type){
        // This overwrites the type set in the constructor. A changed type no longer matches the
        // parser case that builds this class.
        this.type = type;
    }

    @Override
    protected void parseData(e_2 data) {
        // The four keys here must match the ones written in packData so that every field survives
        // a round trip.
        this.messageTitle = data.w(MESSAGE_TITLE_KEY);
        this.message = data.w(MESSAGE_KEY);
        this.patientId = data.w(PATIENT_ID_KEY);
        this.taskId = data.w(TASK_ID_KEY);
    }

    @Override
    protected e_2 packData() {
        e_2 data = new e_2();
        data.a(MESSAGE_TITLE_KEY, this.messageTitle);
        data.a(MESSAGE_KEY, this.message);
        data.a(PATIENT_ID_KEY, this.patientId);
        data.a(TASK_ID_KEY, this.taskId);
        return data;
    }

}
