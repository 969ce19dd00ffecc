/*
 * Holds four string fields, each with a getter and setter; callers read them to show and address a
 * chat partner.
 */
package com.qualeza.bloodsugar2.basicres.bean;

/**
 * A staff member one can chat with: their IM account, name, avatar and role.
 */
public class AssistantBean {
    private String accId;
    private String name;
    private String headImg;
    /**
     * A String here, unlike the Int roleId of GroupChatMemberBean, so comparisons against numeric
     * role ids need a conversion.
     */
    private String roleId;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
