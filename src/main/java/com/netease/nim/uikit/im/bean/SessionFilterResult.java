/*
 * Result container for sorting recent contacts into categories; for each category it can hold the
 * contacts, an unread total, the latest time and a preview message. All fields are public and
 * mutable and are filled in directly by the code that does the sorting. Nothing here computes
 * them.
 */
package com.netease.nim.uikit.im.bean;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class SessionFilterResult {
    /**
     * Lists start empty rather than null, so callers can add to them or iterate them without null
     * checks.
     */
    public List<RecentContact> recentContactList = new ArrayList<>();
    public List<RecentContact> frequentContactsList = new ArrayList<>();
    public List<RecentContact> myDoctorList = new ArrayList<>();
    /**
     * Some categories have only a list and an unread count, with no matching last-time or message
     * field, such as careleader, director and the cmnt lists.
     */
    public List<RecentContact> careleaderList = new ArrayList<>();
    public List<RecentContact> directorList = new ArrayList<>();
    public List<RecentContact> cmntDirectorList = new ArrayList<>();
    public List<RecentContact> cmntCareleaderList = new ArrayList<>();
    public List<RecentContact> superiorDoctorList = new ArrayList<>();
    public List<RecentContact> assistantList = new ArrayList<>();
    public List<RecentContact> otherList = new ArrayList<>();
    public List<RecentContact> frequentContactsListForCareleader = new ArrayList<>();
    public List<RecentContact> frequentContactsListForDirector = new ArrayList<>();
    public List<RecentContact> patientSessionList = new ArrayList<>();
    public List<RecentContact> groupList = new ArrayList<>();
    public List<RecentContact> cmntList = new ArrayList<>();

    /**
     * Counts and times start at 0 and messages at null until the sorting code assigns them.
     */
    public int assistantUnreadCount;
    public int superiorDoctorUnreadCount;
    public int myDoctorUnreadCount;
    public int careleaderUnreadCount;
    public int directorUnreadCount;
    public int cmntUnreadCount;
    public int cmntDirectorUnreadCount;
    public int cmntCareleaderUnreadCount;
    public int otherUnreadCount;
    public int frequentContactsUnreadCount;
    public int frequentContactsUnreadCountForCareleader;
    public int frequentContactsUnreadCountForDirector;
    public int frequentContactsUnreadCountForPI;
    public int frequentContactsUnreadCountForCmntCareleader;
    public int frequentContactsUnreadCountForCmntDirector;

    public long assistantLastTime;
    public long superiorDoctorLastTime;
    public long myDoctorLastTime;
    public long otherLastTime;
    public long frequentContactsLastTime;
    public long frequentContactsLastTimeForCareleader;
    public long frequentContactsLastTimeForDirector;
    public long frequentContactsLastTimeForPI;
    public long frequentContactsLastTimeForCmntCareleader;
    public long frequentContactsLastTimeForCmntDirector;

    /**
     * groupList pairs with this count, while patientSessionList pairs with patientSessionCount,
     * patientSessionTime and patientSessionMsg.
     */
    public int groupUnreadCount;
    public int patientSessionCount;
    public long patientSessionTime;

    public String assistantMsg;
    public String superiorDoctorMsg;
    public String myDoctorMsg;
    public String otherMsg;
    public String frequentContactsMsg;
    public String frequentContactsMsgForCareleader;
    public String frequentContactsMsgForDirector;
    public String frequentContactsMsgForPI;
    public String frequentContactsMsgForCmntCareleader;
    public String frequentContactsMsgForCmntDirector;
    public String patientSessionMsg;
    /**
     * These three lists complete the ForPI, ForCmntCareleader and ForCmntDirector groups whose
     * counts, times and messages are declared above.
     */
    public List<RecentContact> frequentContactsListForPI = new ArrayList<>();
    public List<RecentContact> frequentContactsListForCmntCareleader = new ArrayList<>();
    public List<RecentContact> frequentContactsListForCmntDirector = new ArrayList<>();

}
