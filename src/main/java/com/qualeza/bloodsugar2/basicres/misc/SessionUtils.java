/*
 * Sorts the IM SDK's recent-contact list into role-specific buckets for the current user's session
 * screen. It also offers helpers to create an empty P2P session, refresh and parse a contact's
 * profile, and build a one-line digest of a session's last message. Each filterFor method walks
 * SessionParams.recentContacts and reads the contact's IMUserBean from the JSON extension of the
 * locally cached user info. It then purges sessions whose isDeleted flag is 1 and places the rest
 * by userType and businessRoleId. Membership in role lists comes from findMatchingContact against
 * AssistantBean lists carried in SessionParams, and every bucket that tracks a newest time takes
 * its text from getSessionDigest. The filters keep no state between calls and fill a fresh
 * SessionFilterResult, but the purge changes the SDK's local sessions and history as a side
 * effect.
 */
package com.qualeza.bloodsugar2.basicres.misc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualeza.bloodsugar2.basicres.bean.AssistantBean;
import com.qualeza.bloodsugar2.basicres.bean.im.SessionParams;
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils.Role;
import com.qualeza.bloodsugar2.basicres.im.attachment.LinkAttachment;
import com.qualeza.bloodsugar2.basicres.third.webview.WebAppHelper;
import com.qualeza.bloodsugar2.common.frame.kit.LogUtil;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.netease.nim.uikit.im.bean.IMUserBean;
import com.netease.nim.uikit.im.bean.SessionFilterResult;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; the filter methods differ only in which SessionParams lists they match against
 * and which SessionFilterResult fields they fill, so a change to the shared purge or lookup steps
 * has to be repeated in each of them.
 */
public class SessionUtils {

    /**
     * Makes a P2P session with accId exist locally without leaving a visible message: a
     * placeholder text of one space is stored, then its chat history is removed.
     */
    public static void createEmptySession(String accId) {
        com.orhanobut.logger.Logger.t("t").d("==创建空的会话。。。");
        // The single space gives the builder a non-empty body; the message is never sent, only
        // saved locally.
        IMMessage emptyMessage = MessageBuilder.createTextMessage(accId, SessionTypeEnum.P2P, " ");
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;  //消息不计未读
        // The config has to be attached before the save so the stored placeholder carries the
        // unread setting.
        emptyMessage.setConfig(config);
        // false suppresses notification for this local save and 0 is passed as the time; the save
        // must run first because the delete on the next line targets this same message object.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(emptyMessage, false, 0);
        NIMClient.getService(MsgService.class).deleteChattingHistory(emptyMessage);//创建空的会话，删除对应的空消息
        //更新用户信息
        fetchUserInfo2(accId);
    }

    /**
     * Asks the server for one account's profile and discards the outcome: success only logs,
     * failure and exception are swallowed, so callers get no signal whether the refresh happened.
     */
    public static void fetchUserInfo2(final String accId) {

        List<String> accounts = new ArrayList<>(1);
        accounts.add(accId);
        // The request is asynchronous; this method returns before any callback runs.
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        handleUserInfos(param);
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }

                    // Receives the fetched list but ignores its contents and only writes a log
                    // line.
                    public void handleUserInfos(List<NimUserInfo> params) {
                        LogUtil.print("==更新成功==refreshRemoteUserInfo==SessionUtils");
                    }
                });
    }

    /**
     * Returns the contact's business profile parsed with fastjson from the extension of the
     * locally cached user info, or null when the account is not cached, the extension is null or
     * empty, or the JSON does not parse into IMUserBean.
     */
    public static IMUserBean getUserBean(String accId) {
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(accId);
        if (nimUserInfo == null || TextUtils.isEmpty(nimUserInfo.getExtension())) {
            return null;
        }
        try {
            // Any parse failure is caught and printed, so a malformed extension yields null
            // instead of breaking the filter loops that call this once per contact.
            return JSON.parseObject(nimUserInfo.getExtension(), IMUserBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * PI view: deleted accounts are purged, userType 1 with businessRoleId 5 goes to
     * recentContactList, and any other account is kept only if its id appears in
     * params.frequentContactsListForPI, adding to that bucket's list, unread total, newest time
     * and digest.
     */
    public static SessionFilterResult filterForPI(SessionParams params) {
        SessionFilterResult result = new SessionFilterResult();
        // When recentContacts is reported empty, an untouched result is returned rather than null.
        if (CollectionUtils.isEmpty(params.recentContacts)) {
            return result;
        }
        for (RecentContact recentContact : params.recentContacts) {
            IMUserBean recentUser = getUserBean(recentContact.getContactId());
            // Contacts with no usable profile are left out of every bucket and are never purged,
            // since their isDeleted value cannot be read.
            if (CollectionUtils.isEmpty(recentUser)) {
                continue;
            }
            int userType = recentUser.getUserType();
            int doctorType = recentUser.getIsDeleted();
            int roleId = recentUser.getBusinessRoleId();
            // isDeleted 1 removes the session from the recent list and clears its local history;
            // the contact is then not added to any bucket.
            if (doctorType == 1) {
                NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                //删除与该用户的全部历史消息
                NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), recentContact.getSessionType());
            } else {
                // The role test uses the raw id 5 as it stands; a userType 1 contact with any
                // other role falls to the frequent-contact lookup below.
                if (userType == 1 && roleId == 5) {
                    result.recentContactList.add(recentContact);
                } else {
                    // findMatchingContact returns recentContact itself when its id is in the list,
                    // so temp is either this same contact or null.
                    RecentContact temp = findMatchingContact(params.frequentContactsListForPI, recentContact);
                    if (!CollectionUtils.isEmpty(temp)) {
                        result.frequentContactsListForPI.add(temp);
                        // Unread counts add up across matches while time and digest follow the
                        // newest: matches at times 100 (2 unread) and 300 (1 unread) leave 3
                        // unread, time 300 and the digest of the 300 session; an equal time keeps
                        // the earlier digest because the test is strict.
                        result.frequentContactsUnreadCountForPI += temp.getUnreadCount();
                        if (result.frequentContactsLastTimeForPI < temp.getTime()) {
                            result.frequentContactsLastTimeForPI = temp.getTime();
                            result.frequentContactsMsgForPI = getSessionDigest(temp);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Same steps as filterForPI, but matches are looked up in
     * params.frequentContactsListForCmntDirector and fill the CmntDirector fields; userType 1 with
     * businessRoleId 5 still goes to recentContactList.
     */
    public static SessionFilterResult filterForCmntDirector(SessionParams params) {
        SessionFilterResult result = new SessionFilterResult();
        if (CollectionUtils.isEmpty(params.recentContacts)) {
            return result;
        }
        for (RecentContact recentContact : params.recentContacts) {
            IMUserBean recentUser = getUserBean(recentContact.getContactId());
            if (CollectionUtils.isEmpty(recentUser)) {
                continue;
            }
            int userType = recentUser.getUserType();
            int doctorType = recentUser.getIsDeleted();
            int roleId = recentUser.getBusinessRoleId();
            if (doctorType == 1) {
                NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                //删除与该用户的全部历史消息
                NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), recentContact.getSessionType());
            } else {
                if (userType == 1 && roleId == 5) {
                    result.recentContactList.add(recentContact);
                } else {
                    // Contacts missing from this list are dropped from the result entirely,
                    // neither recent nor frequent.
                    RecentContact temp = findMatchingContact(params.frequentContactsListForCmntDirector, recentContact);
                    if (!CollectionUtils.isEmpty(temp)) {
                        result.frequentContactsListForCmntDirector.add(temp);
                        result.frequentContactsUnreadCountForCmntDirector += temp.getUnreadCount();
                        if (result.frequentContactsLastTimeForCmntDirector < temp.getTime()) {
                            result.frequentContactsLastTimeForCmntDirector = temp.getTime();
                            result.frequentContactsMsgForCmntDirector = getSessionDigest(temp);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * CmntCareleader view, split by userType alone: userType 2 goes to recentContactList whatever
     * its role, and every other type is matched against frequentContactsListForCmntCareleader.
     */
    public static SessionFilterResult filterForCmntCareleader(SessionParams params) {
        SessionFilterResult result = new SessionFilterResult();
        if (CollectionUtils.isEmpty(params.recentContacts)) {
            return result;
        }
        for (RecentContact recentContact : params.recentContacts) {
            IMUserBean recentUser = getUserBean(recentContact.getContactId());
            if (CollectionUtils.isEmpty(recentUser)) {
                continue;
            }
            int userType = recentUser.getUserType();
            int doctorType = recentUser.getIsDeleted();
            int roleId = recentUser.getBusinessRoleId();
            if (doctorType == 1) {
                NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                //删除与该用户的全部历史消息
                NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), recentContact.getSessionType());
            } else {
                if (userType == 2) {
                    result.recentContactList.add(recentContact);//患者
                } else {
                    RecentContact temp = findMatchingContact(params.frequentContactsListForCmntCareleader, recentContact);
                    if (!CollectionUtils.isEmpty(temp)) {
                        result.frequentContactsListForCmntCareleader.add(temp);
                        result.frequentContactsUnreadCountForCmntCareleader += temp.getUnreadCount();
                        if (result.frequentContactsLastTimeForCmntCareleader < temp.getTime()) {
                            result.frequentContactsLastTimeForCmntCareleader = temp.getTime();
                            result.frequentContactsMsgForCmntCareleader = getSessionDigest(temp);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Director view, which also handles team sessions. A non-deleted userType 1 contact listed in
     * frequentContactsListForDirector is counted there and is then placed by role as well, so one
     * session can sit in two buckets.
     */
    public static SessionFilterResult filterForDirector(SessionParams params) {
        SessionFilterResult result = new SessionFilterResult();
        if (CollectionUtils.isEmpty(params.recentContacts)) {
            return result;
        }
        for (RecentContact recentContact : params.recentContacts) { //过滤出P2P和team会话
            switch (recentContact.getSessionType()) {
                case P2P:
                    IMUserBean recentUser = getUserBean(recentContact.getContactId());
                    if (CollectionUtils.isEmpty(recentUser)) {
                        // continue moves on to the next recent contact, not just out of the
                        // switch.
                        continue;
                    }
                    int userType = recentUser.getUserType();
                    int doctorType = recentUser.getIsDeleted();
                    int roleId = recentUser.getBusinessRoleId();
                    if (doctorType == 1) {
                        NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                        //删除与该用户的全部历史消息
                        NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), recentContact.getSessionType());
                    } else {
                        // This frequent-contact check is not part of the else chain below, so a
                        // matched userType 1 contact still goes through the role split that
                        // follows.
                        if (userType == 1) {
                            RecentContact temp = findMatchingContact(params.frequentContactsListForDirector, recentContact);
                            if (!CollectionUtils.isEmpty(temp)) {
                                result.frequentContactsListForDirector.add(temp);
                                result.frequentContactsUnreadCountForDirector += temp.getUnreadCount();
                                if (result.frequentContactsLastTimeForDirector < temp.getTime()) {
                                    result.frequentContactsLastTimeForDirector = temp.getTime();
                                    result.frequentContactsMsgForDirector = getSessionDigest(temp);
                                }
                            }
                        }

                        // userType 1 contacts passing Role.isDoctor are listed individually in
                        // recentContactList.
                        if (userType == 1 && Role.isDoctor(roleId)) {
                            result.recentContactList.add(recentContact);
                        } else {
                            // Patients are folded into one aggregate: their sessions, summed
                            // unread count, and the time and digest of the newest one.
                            if (userType == 2) {
                                if (!CollectionUtils.isEmpty(recentContact)) {
                                    result.patientSessionList.add(recentContact);
                                    result.patientSessionCount += recentContact.getUnreadCount();
                                    if (result.patientSessionTime < recentContact.getTime()) {
                                        result.patientSessionTime = recentContact.getTime();
                                        result.patientSessionMsg = getSessionDigest(recentContact);
                                    }
                                }
                            } else {
                                // A non-doctor userType 1 contact is checked against both
                                // groupList and cmntList and can be added to each; these two
                                // buckets count unread only, with no time or digest. Contacts of
                                // any other userType reach no bucket.
                                if (userType == 1) {//分组内成员信息
                                    RecentContact temp = findMatchingContact(params.groupList, recentContact);
                                    if (!CollectionUtils.isEmpty(temp)) {
                                        result.groupList.add(temp);
                                        result.groupUnreadCount += temp.getUnreadCount();
                                    }
                                    RecentContact temp2 = findMatchingContact(params.cmntList, recentContact);
                                    if (!CollectionUtils.isEmpty(temp2)) {
                                        result.cmntList.add(temp2);
                                        result.cmntUnreadCount += temp2.getUnreadCount();
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Team sessions share the patient aggregate with userType 2 P2P sessions, so
                // patientSessionTime and patientSessionMsg reflect whichever of the two is newest.
                case Team:
                    if (!CollectionUtils.isEmpty(recentContact)) {
                        result.patientSessionList.add(recentContact);
                        result.patientSessionCount += recentContact.getUnreadCount();
                        if (result.patientSessionTime < recentContact.getTime()) {
                            result.patientSessionTime = recentContact.getTime();
                            result.patientSessionMsg = getSessionDigest(recentContact);
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        return result;
    }

    /**
     * Careleader view: userType 2 P2P contacts and every team session go to recentContactList, and
     * other non-deleted P2P contacts are kept only if listed in frequentContactsListForCareleader;
     * businessRoleId is not read here.
     */
    public static SessionFilterResult filterForCareleader(SessionParams params) {
        SessionFilterResult result = new SessionFilterResult();
        if (CollectionUtils.isEmpty(params.recentContacts)) {
            return result;
        }
        for (RecentContact recentContact : params.recentContacts) { //过滤出P2P和team会话
            switch (recentContact.getSessionType()) {
                case P2P:
                    IMUserBean recentUser = getUserBean(recentContact.getContactId());
                    if (CollectionUtils.isEmpty(recentUser)) {
                        continue;
                    }
                    int userType = recentUser.getUserType();
                    int doctorType = recentUser.getIsDeleted();
                    // The purge runs before the type check, so a deleted patient is removed too.
                    if (doctorType == 1) {
                        NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                        //删除与该用户的全部历史消息
                        NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), recentContact.getSessionType());
                    } else {
                        if (userType == 2) {
                            result.recentContactList.add(recentContact); //患者
                        } else {
                            RecentContact temp = findMatchingContact(params.frequentContactsListForCareleader, recentContact);
                            if (!CollectionUtils.isEmpty(temp)) {
                                result.frequentContactsListForCareleader.add(temp);
                                // Unread totals and the newest time and digest follow the same
                                // rule as in filterForPI.
                                result.frequentContactsUnreadCountForCareleader += temp.getUnreadCount();
                                if (result.frequentContactsLastTimeForCareleader < temp.getTime()) {
                                    result.frequentContactsLastTimeForCareleader = temp.getTime();
                                    result.frequentContactsMsgForCareleader = getSessionDigest(temp);
                                }
                            }
                        }
                    }
                    break;
                // Team sessions are added without a profile lookup or purge check.
                case Team:
                    result.recentContactList.add(recentContact);
                    break;

                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Doctor view, the most detailed split. After the purge, a userType 1 contact passing
     * isDirector, isFollowupNurse, isCmntLeader or isCmntNurse is first matched against
     * frequentContactsList; then each non-deleted P2P contact is placed again by app role name,
     * userType and role.
     */
    public static SessionFilterResult filterForDoctor(SessionParams params) {
        SessionFilterResult result = new SessionFilterResult();
        if (CollectionUtils.isEmpty(params.recentContacts)) {
            return result;
        }
        for (RecentContact recentContact : params.recentContacts) { //过滤出P2P和team会话
            switch (recentContact.getSessionType()) {
                case P2P:
                    IMUserBean recentUser = getUserBean(recentContact.getContactId());
                    if (CollectionUtils.isEmpty(recentUser)) {
                        continue;
                    }
                    int userType = recentUser.getUserType();
                    int doctorType = recentUser.getIsDeleted();
                    int roleId = recentUser.getBusinessRoleId();
                    //判断是否被删除
                    if (doctorType == 1) {//该账号已被删除
                        NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                        //删除与该用户的全部历史消息
                        NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), recentContact.getSessionType());
                    } else {
                        if (userType == 1 && (Role.isDirector(roleId) || Role.isFollowupNurse(roleId) || Role.isCmntLeader(roleId) || Role.isCmntNurse(roleId))) {
                            RecentContact temp = findMatchingContact(params.frequentContactsList, recentContact);
                            if (!CollectionUtils.isEmpty(temp)) {
                                result.frequentContactsList.add(temp);
                                result.frequentContactsUnreadCount += temp.getUnreadCount();
                                if (result.frequentContactsLastTime < temp.getTime()) {
                                    result.frequentContactsLastTime = temp.getTime();
                                    result.frequentContactsMsg = getSessionDigest(temp);
                                }
                            }
                        }
                        //基于不同的平台，对数据进行过滤
                        String roleName = WebAppHelper.getAppRoleName();
                        if (userType == 1 && roleName.equals("ektMonitor")) {
                            result.recentContactList.add(recentContact);
                        } else {
                            // Outside that case patients still go straight to recentContactList.
                            if (userType == 2) {
                                result.recentContactList.add(recentContact);//患者
                            } else {

                                // The role checks run in a fixed order and stop at the first
                                // match: isFollowupNurse, isDirector, isCmntNurse, isCmntLeader,
                                // isDoctor; a contact passing more than one lands only in the
                                // first bucket, and these four keep only list and unread count.
                                if (userType == 1 && Role.isFollowupNurse(roleId)) {//主管护士
                                    RecentContact temp = findMatchingContact(params.careleaderList, recentContact);
                                    if (!CollectionUtils.isEmpty(temp)) {
                                        result.careleaderList.add(temp);
                                        result.careleaderUnreadCount += temp.getUnreadCount();
                                    }
                                } else {
                                    if (userType == 1 && Role.isDirector(roleId)) {//主任
                                        RecentContact temp = findMatchingContact(params.directorList, recentContact);
                                        if (!CollectionUtils.isEmpty(temp)) {
                                            result.directorList.add(temp);
                                            result.directorUnreadCount += temp.getUnreadCount();
                                        }
                                    } else {
                                        if (userType == 1 && Role.isCmntNurse(roleId)) {//社区护士
                                            RecentContact temp = findMatchingContact(params.cmntCareleaderList, recentContact);
                                            if (!CollectionUtils.isEmpty(temp)) {
                                                result.cmntCareleaderList.add(temp);
                                                result.cmntCareleaderUnreadCount += temp.getUnreadCount();
                                            }
                                        } else {
                                            if (userType == 1 && Role.isCmntLeader(roleId)) {//社区主任
                                                RecentContact temp = findMatchingContact(params.cmntDirectorList, recentContact);
                                                if (!CollectionUtils.isEmpty(temp)) {
                                                    result.cmntDirectorList.add(temp);
                                                    result.cmntDirectorUnreadCount += temp.getUnreadCount();
                                                }
                                            } else {
                                                // Doctors are not looked up in any params list; each
                                                // userType 1 contact passing isDoctor is added to
                                                // myDoctorList with unread total, newest time and
                                                // digest.
                                                if (userType == 1 && Role.isDoctor(roleId)) {//我的医生
                                                    if (CollectionUtils.isEmpty(recentContact)) {
                                                        // This break leaves the switch, ending work on this
                                                        // contact.
                                                        break;
                                                    }
                                                    result.myDoctorList.add(recentContact);
                                                    result.myDoctorUnreadCount += recentContact.getUnreadCount();
                                                    if (result.myDoctorLastTime < recentContact.getTime()) {
                                                        result.myDoctorLastTime = recentContact.getTime();
                                                        result.myDoctorMsg = getSessionDigest(recentContact);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Team sessions are listed as they are in recentContactList.
                case Team:
                    result.recentContactList.add(recentContact);
                    break;

                default:
                    break;
            }

        }

        return result;
    }

    /**
     * Superior-doctor view: patients and team sessions go to recentContactList. A userType 1
     * contact passing isDirector, isPi, isCmntLeader or isDoctor is kept only if listed in
     * superiorDoctorListForDoctor. Every other non-patient contact is checked against both
     * assistantListForDoctor and otherList.
     */
    public static SessionFilterResult filterForSuperiorDoctor(SessionParams params) {
        SessionFilterResult result = new SessionFilterResult();
        if (CollectionUtils.isEmpty(params.recentContacts)) {
            return result;
        }
        for (RecentContact recentContact : params.recentContacts) { //过滤出P2P和team会话
            switch (recentContact.getSessionType()) {
                case P2P:
                    IMUserBean recentUser = getUserBean(recentContact.getContactId());
                    if (CollectionUtils.isEmpty(recentUser)) {
                        continue;
                    }
                    int userType = recentUser.getUserType();
                    int doctorType = recentUser.getIsDeleted();
                    int roleId = recentUser.getBusinessRoleId();
                    //判断是否被删除
                    if (doctorType == 1) {//该账号已被删除
                        NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                        //删除与该用户的全部历史消息
                        NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), recentContact.getSessionType());
                    } else {
                        if (userType == 2) {//患者
                            result.recentContactList.add(recentContact);
                        } else {
                            if (userType == 1 && (Role.isDirector(roleId) || Role.isPi(roleId) || Role.isCmntLeader(roleId)
                                    || Role.isDoctor(roleId))) {
                                RecentContact temp = findMatchingContact(params.superiorDoctorListForDoctor, recentContact);
                                if (!CollectionUtils.isEmpty(temp)) {
                                    result.superiorDoctorList.add(temp);
                                    result.superiorDoctorUnreadCount += temp.getUnreadCount();
                                    if (result.superiorDoctorLastTime < temp.getTime()) {
                                        result.superiorDoctorLastTime = temp.getTime();
                                        result.superiorDoctorMsg = getSessionDigest(temp);
                                    }
                                }
                            } else {
                                // This branch also takes contacts whose userType is neither 1 nor
                                // 2; a contact found in both lists is counted in both, each bucket
                                // tracking its own newest time and digest.
                                RecentContact temp = findMatchingContact(params.assistantListForDoctor, recentContact);
                                if (!CollectionUtils.isEmpty(temp)) {
                                    result.assistantList.add(temp);
                                    result.assistantUnreadCount += temp.getUnreadCount();
                                    if (result.assistantLastTime < temp.getTime()) {
                                        result.assistantLastTime = temp.getTime();
                                        result.assistantMsg = getSessionDigest(temp);
                                    }
                                }

                                RecentContact temp2 = findMatchingContact(params.otherList, recentContact);
                                if (!CollectionUtils.isEmpty(temp2)) {
                                    result.otherList.add(temp2);
                                    result.otherUnreadCount += temp2.getUnreadCount();
                                    if (result.otherLastTime < temp2.getTime()) {
                                        result.otherLastTime = temp2.getTime();
                                        result.otherMsg = getSessionDigest(temp2);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case Team:
                    result.recentContactList.add(recentContact);
                    break;

                default:
                    break;
            }

        }

        return result;
    }


    /**
     * 生成会话文档简述
     *
     * @param recent RecentContact
     * @return 最新消息文档摘要
     */
    public static String getSessionDigest(RecentContact recent) {
        // Text messages show their content as is; tip messages use the default digest from the UI
        // kit's recent customization.
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
            return NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
        } else if (recent.getAttachment() != null) {
            if (recent.getAttachment() instanceof LinkAttachment) {
                return "[链接]";
            }
            return NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
        } else {
            return "[未知]";
        }
    }

    /**
     * 从AssistantBean集合中查找账号与content对应的会话，找不到时返回null。
     */
    public static RecentContact findMatchingContact(List<AssistantBean> iMUserBeanList, RecentContact content) {

        // An empty list returns null at once, so callers treat a missing list the same as no
        // match.
        if (CollectionUtils.isEmpty(iMUserBeanList))
            return null;

        if (iMUserBeanList != null && iMUserBeanList.size() > 0) {
            for (AssistantBean iMUserBean : iMUserBeanList) {
                // Entries with an empty account id, or a contact with an empty id, never match, so
                // two blank ids are not treated as equal.
                if (TextUtils.isEmpty(iMUserBean.getAccId()) || TextUtils.isEmpty(content.getContactId()))
                    continue;

                if (iMUserBean.getAccId().equals(content.getContactId())) {
                    // The contact passed in is returned, not the list entry, so the result only
                    // signals found or not found, carrying the caller's own RecentContact.
                    return content;
                }
            }
        }
        // null means no entry's account id equals the contact id; String.equals makes the
        // comparison exact and case-sensitive.
        return null;
    }


}
