/*
 * Holds sender details attached as extras to a JPush message: a user type code and the sender's
 * user id and account id.
 */
package com.qualetix.staffs.core.bean.system;

public class JPushExtrasContentBean {


    /**
     * 发送用户的类型 枚举类SendUserTypeFilterMessage
     */
    private int senderUserType;
    /**
     * 发送者的用户id
     */
    private String senderUserId;

    /**
     * 发送者的账号id
     */
    private String senderAccId;


    /**
     * The type is an int code from the enum named in the field doc; an unset type reads as 0.
     */
    public int getSenderUserType() {
        return senderUserType;
    }

    public void setSenderUserType(int senderUserType) {
        this.senderUserType = senderUserType;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getSenderAccId() {
        return senderAccId;
    }

    public void setSenderAccId(String senderAccId) {
        this.senderAccId = senderAccId;
    }
}
