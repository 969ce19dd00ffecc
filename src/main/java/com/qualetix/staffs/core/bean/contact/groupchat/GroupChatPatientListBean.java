package com.qualetix.staffs.core.bean.contact.groupchat;

/** A bean the back end sends as JSON (Gson). */
public class GroupChatPatientListBean implements java.io.Serializable {
    private java.util.List<GroupChatPatientContent> content;

    public java.util.List<GroupChatPatientContent> getContent() {
        return content;
    }
    public void setContent(java.util.List<GroupChatPatientContent> content) {
        this.content = content;
    }
}
