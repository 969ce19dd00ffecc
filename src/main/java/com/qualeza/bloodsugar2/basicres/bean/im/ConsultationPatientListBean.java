package com.qualeza.bloodsugar2.basicres.bean.im;

/** A patient that can be put up for consultation: the card sent in chat is built from it. */
public class ConsultationPatientListBean {
    public String id;
    public String displayName;
    public String nickname;
    public String headImg;
    public String gender;
    public String age;
    public String scanTime;
    /** Paging cursor: the next page starts after the row with this order. */
    public String order;

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public String getNickname() { return nickname; }
    public String getHeadImg() { return headImg; }
    public String getGender() { return gender; }
    public String getAge() { return age; }
}
