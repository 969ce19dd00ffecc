/*
 * Task message attachment carrying a title, a message text, a patient id and a task id, created
 * with TASK_TYPE and built by the parser for scene 8.
 */
package com.qualeza.bloodsugar2.basicres.im.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.im.extension.CustomAttachment;

public class TaskAttachment extends CustomAttachment {
    /**
     * The title is read from "messageTitle" and the text from "message"; incoming JSON must use
     * these exact keys.
     */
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
        // Overwrites the type code that the constructor set.
        this.type = type;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Reads the four strings by key; a missing key leaves that field null.
        this.messageTitle = data.getString(MESSAGE_TITLE_KEY);
        this.message = data.getString(MESSAGE_KEY);
        this.patientId = data.getString(PATIENT_ID_KEY);
        this.taskId = data.getString(TASK_ID_KEY);
    }

    @Override
    protected JSONObject packData() {
        // Writes the same four keys back, so the content round-trips through parseData.
        JSONObject data = new JSONObject();
        data.put(MESSAGE_TITLE_KEY, this.messageTitle);
        data.put(MESSAGE_KEY, this.message);
        data.put(PATIENT_ID_KEY, this.patientId);
        data.put(TASK_ID_KEY, this.taskId);
        return data;
    }

}
