/*
 * Implements the app's IM service interface by delegating each call. SDK setup, push setup, login
 * and logout go to the IMManager2 singleton. Opening a chat goes to ChatSessionHelper: a
 * one-to-one session for a session ID, or a team session for a group ID.
 */
package com.qualeza.bloodsugar2.basicres.im.impl;

import android.app.Application;
import android.content.Context;

import com.qualeza.bloodsugar2.basic.service.service.IMService;
import com.qualeza.bloodsugar2.basicres.im.ChatSessionHelper;
import com.qualeza.bloodsugar2.basicres.im.data.IMManager2;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * IM相关服务
 */
public class IMServiceImpl implements IMService {

    /**
     * Does nothing; setup happens in initSdk, setupPush and initPush.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void initSdk(Application application) {
        IMManager2.getInstance().init2(application);
    }

    @Override
    public void setupPush(Application application) {
        IMManager2.getInstance().config(application);
    }

    @Override
    public void initPush(Application application) {
        IMManager2.getInstance().initSdk(application);
    }


    @Override
    public void login(Context context) {
        IMManager2.getInstance().login(context);
    }

    @Override
    public void logout() {
        IMManager2.getInstance().logout2();
    }

    @Override
    public void openSession(Context context, String sessionId, String extraUser) {
        // Opens a one-to-one chat with no anchor message.
        openChatWithExtra(context, sessionId, null, extraUser);
    }

    @Override
    public void openChatWithExtra(Context context, String sessionId, Object message, String extraUser) {
        // The message argument is cast to IMMessage, so it must be null or an IMMessage, or the
        // cast throws ClassCastException.
        ChatSessionHelper.startP2PSession(context, sessionId, (IMMessage) message, extraUser);
    }

    @Override
    public void openChat(Context context, String id) {
        ChatSessionHelper.startTeamSession(context, id);
    }

}
