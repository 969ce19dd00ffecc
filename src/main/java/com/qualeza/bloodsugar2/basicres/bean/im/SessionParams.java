/*
 * Holds the data passed to the conversation page: the recent contacts plus lists of AssistantBean
 * grouped by contact role and purpose. Every field is public and starts out null, so readers must
 * handle lists that were never set.
 */
package com.qualeza.bloodsugar2.basicres.bean.im;

import com.qualeza.bloodsugar2.basicres.bean.AssistantBean;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 类描述：传递对话页信息
 */
public class SessionParams {
    /**
     * 会话列表
     */
    public List<RecentContact> recentContacts;
    /**
     * 病患会话
     */
    public List<AssistantBean> patientSessionList;
    /**
     * Role-specific contact lists, each set on its own; any of them may stay null.
     */
    public List<AssistantBean> directorList;
    public List<AssistantBean> cmntDirectorList;
    public List<AssistantBean> careleaderList;
    public List<AssistantBean> cmntCareleaderList;
    /**
     * 我的助手
     */
    public List<AssistantBean> assistantListForDoctor;
    /**
     * 我的直属医生
     */
    public List<AssistantBean> superiorDoctorListForDoctor;
    /**
     * 常用联系人
     */
    public List<AssistantBean> frequentContactsList;
    /**
     * Per-role variants of frequentContactsList, one for each suffix named here.
     */
    public List<AssistantBean> frequentContactsListForDirector;
    public List<AssistantBean> frequentContactsListForPI;
    public List<AssistantBean> frequentContactsListForCmntDirector;
    public List<AssistantBean> frequentContactsListForCmntCareleader;
    public List<AssistantBean> frequentContactsListForCareleader;
    /**
     * 群聊列表
     */
    public List<AssistantBean> groupList;
    /**
     * 其他联系人
     */
    public List<AssistantBean> otherList;
    /**
     * 我的医生
     */
    public List<AssistantBean> myDoctorList;
    /**
     * Like the other lists, this stays null until it is assigned.
     */
    public List<AssistantBean> cmntList;
}
