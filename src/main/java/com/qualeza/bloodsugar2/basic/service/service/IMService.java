/*
 * Provider contract for the instant-messaging layer. It covers SDK and push setup from the
 * Application, login and logout, and opening a chat or session from a Context.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMService extends IProvider {
    /** Logs the IM account out (on app logout). */
    void logout();

    void initPush(Application application);

    void initSdk(Application application);

    void login(Context context);

    void openChat(Context context, String id);

    /**
     * Takes the same arguments as openChat plus an untyped extra object and a text string.
     */
    void openChatWithExtra(Context context, String id, Object extra, String text);

    void openSession(Context context, String id, String type);

    void setupPush(Application application);
}
