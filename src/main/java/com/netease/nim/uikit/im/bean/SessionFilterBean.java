/*
 * Bundles a list of recent contacts with unread counts and latest-activity times for patient,
 * assistant and superiors categories. Each accessor only reads or assigns a single field. Nothing
 * here computes the counts or keeps them in step with the list.
 */
package com.netease.nim.uikit.im.bean;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 会话列表分类存储
 */

public class SessionFilterBean {
    /**
     * Null until setRecentContactList is called; the setter keeps the caller's list reference, so
     * later changes to that list show through the getter.
     */
    private List<RecentContact> recentContactList;
    /**
     * Held as a long like the other times; it stays 0 when no value has been set.
     */
    private long patientSessionTime;

    private int assistantUnreadCount;
    private int patientSessionUnreadCount;
    private int superiorsUnreadCount;
    private long assistantTime;
    private long superiorsTime;

    public int getAssistantUnreadCount() {
        return assistantUnreadCount;
    }

    public void setAssistantUnreadCount(int assistantUnreadCount) {
        this.assistantUnreadCount = assistantUnreadCount;
    }

    public int getSuperiorsUnreadCount() {
        return superiorsUnreadCount;
    }

    public void setSuperiorsUnreadCount(int superiorsUnreadCount) {
        this.superiorsUnreadCount = superiorsUnreadCount;
    }

    public long getAssistantTime() {
        return assistantTime;
    }

    public void setAssistantTime(long assistantTime) {
        this.assistantTime = assistantTime;
    }

    public long getSuperiorsTime() {
        return superiorsTime;
    }

    public void setSuperiorsTime(long superiorsTime) {
        this.superiorsTime = superiorsTime;
    }

    public List<RecentContact> getRecentContactList() {
        return recentContactList;
    }

    public int getPatientSessionUnreadCount() {
        return patientSessionUnreadCount;
    }

    public void setPatientSessionUnreadCount(int patientSessionUnreadCount) {
        this.patientSessionUnreadCount = patientSessionUnreadCount;
    }


    public long getPatientSessionTime() {
        return patientSessionTime;
    }

    public void setPatientSessionTime(long patientSessionTime) {
        this.patientSessionTime = patientSessionTime;
    }


    public void setRecentContactList(List<RecentContact> recentContactList) {
        this.recentContactList = recentContactList;
    }
}
