/*
 * Provider contract for group chats. It covers creating chats, listing chats and their members,
 * managing members from an Activity, getting and setting a notice flag, reading a role code, and
 * starting a team session from a Context.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface GroupChatService extends IProvider {
    void groupChatCreate();

    void getGroupChatMemberList(String param1, Object param2);

    int getRoleCode();

    void setIsNotice(String param1, int param2, Object param3);

    void groupChatMemberManage(Activity param1, int param2, String param3);

    void startTeamSession(Context param1, String param2);

    void getGroupChatList(String param1, int param2, int param3, Object param4);

    void getIsNotice(String param1, Object param2);
}
