package com.qualeza.bloodsugar2.basic.service.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface GroupChatService extends IProvider {
    void clearUnread();

    void createGroupChat(String param1, Object param2);

    int getUnreadCount();

    void joinGroupChat(String param1, int param2, Object param3);

    /**
     * Needs an Activity, not just any Context as openGroupChat accepts.
     */
    void openChatMember(Activity param1, int param2, String param3);

    void openGroupChat(Context param1, String param2);

    void openGroupChatWithExtra(String param1, int param2, int param3, Object param4);

    void updateGroupChat(String param1, Object param2);
}
