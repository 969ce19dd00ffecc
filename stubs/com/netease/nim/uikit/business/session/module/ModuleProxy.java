// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** What the parts of a chat screen (input, actions, list) ask of it. */
public interface ModuleProxy {
    boolean sendMessage(IMMessage message, boolean resend);
}
