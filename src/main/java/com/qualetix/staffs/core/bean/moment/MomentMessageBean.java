/*
 * Holds one page of moment notifications from JSON, read through getters; each ContentBean names
 * the moment, the patient, the kind of event and, for comments, its text.
 */
package com.qualetix.staffs.core.bean.moment;

import java.util.List;

/** One page of moment notifications: type 1 a like, type 2 a comment on moment dynamicId. */
public class MomentMessageBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() { return content; }

    public static class ContentBean {
        private String dynamicId;
        private String patientName;
        private String patientHeadImg;
        private int type;
        private String content;
        /**
         * createdTime stays the server's string; no parsing happens here.
         */
        private String createdTime;

        public String getDynamicId() { return dynamicId; }
        public String getPatientName() { return patientName; }
        public String getPatientHeadImg() { return patientHeadImg; }
        public int getType() { return type; }
        public String getContent() { return content; }
        public String getCreatedTime() { return createdTime; }
    }
}
