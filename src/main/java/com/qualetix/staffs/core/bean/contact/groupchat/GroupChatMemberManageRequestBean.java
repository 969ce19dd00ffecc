/*
 * Pairs a teamAccId with a list of Member entries, each holding a staff id, account id, role and
 * status. The constructor stores the caller's list reference rather than a copy, so later edits to
 * that list show through getMembers.
 */
package com.qualetix.staffs.core.bean.contact.groupchat;

/** A bean the back end sends as JSON (Gson). */
public class GroupChatMemberManageRequestBean implements java.io.Serializable {
    private String teamAccId;
    private java.util.List<Member> members;

    public GroupChatMemberManageRequestBean(String teamAccId, java.util.List<Member> members) {
        this.teamAccId = teamAccId;
        this.members = members;
    }

    public String getTeamAccId() {
        return teamAccId;
    }
    public void setTeamAccId(String teamAccId) {
        this.teamAccId = teamAccId;
    }

    public java.util.List<Member> getMembers() {
        return members;
    }
    public void setMembers(java.util.List<Member> members) {
        this.members = members;
    }
}
