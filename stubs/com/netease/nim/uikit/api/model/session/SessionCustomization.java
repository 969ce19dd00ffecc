// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;

/** Per-session changes of the chat screen: extra input actions, a send filter. */
public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;

    /** Whether the message may be sent; the chat shows a "cannot be sent" tip otherwise. */
    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }
}
