// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * One button of the chat input's "more" panel. Request codes made by makeRequestCode carry the
 * action's index, so the screen hands a result back to the action that asked (with its own code).
 */
public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;
    private transient Container container;
    private int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    protected int makeRequestCode(int requestCode) {
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("request code must be in 0..255");
        }
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    protected void sendMessage(IMMessage message) {
        sendMessage(message, false);
    }

    protected void sendMessage(IMMessage message, boolean resend) {
        container.proxy.sendMessage(message, resend);
    }
}
