/*
 * Gives read-only access to the decoded body of a MessagesBean. Which fields carry data depends on
 * its msgType, and for custom messages on scene. There are no setters or constructor, so the
 * private fields can only be filled by reflection, as a JSON parser does. Callers should expect
 * any getter to return null.
 */
package com.qualeza.bloodsugar2.basicres.bean.im;

/** The JSON body of a history message: text, media file fields, or a custom card (scene + content). */
public class MsgBodyBean {
    private String msg;
    private String url;
    private String name;
    private String ext;
    private String md5;
    /**
     * size, w, h and dur are kept as strings, so readers must parse them and handle null or
     * non-numeric text.
     */
    private String size;
    private String w;
    private String h;
    private String dur;
    private String scene;
    /**
     * Holds the card fields of a custom message, read together with scene.
     */
    private ContentBean content;

    public String getMsg() { return msg; }
    public String getUrl() { return url; }
    public String getName() { return name; }
    public String getExt() { return ext; }
    public String getMd5() { return md5; }
    public String getSize() { return size; }
    public String getW() { return w; }
    public String getH() { return h; }
    public String getDur() { return dur; }
    public String getScene() { return scene; }
    public ContentBean getContent() { return content; }

    /** The fields of the custom cards (link, product, evaluation, patient card, ward round, monitor plan). */
    public static class ContentBean {
        private String title;
        private String link;
        private String name;
        private String image;
        private String specification;
        private String url;
        private String platform;
        private String message;
        private String messageTitle;
        private String patientId;
        private String taskId;
        private String headImg;
        private String gender;
        /**
         * Age, like gender and the ids, is text, not a number.
         */
        private String age;

        public String getTitle() { return title; }
        public String getLink() { return link; }
        public String getName() { return name; }
        public String getImage() { return image; }
        public String getSpecification() { return specification; }
        public String getUrl() { return url; }
        public String getPlatform() { return platform; }
        public String getMessage() { return message; }
        public String getMessageTitle() { return messageTitle; }
        public String getPatientId() { return patientId; }
        public String getTaskId() { return taskId; }
        public String getHeadImg() { return headImg; }
        public String getGender() { return gender; }
        public String getAge() { return age; }
    }
}
