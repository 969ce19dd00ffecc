package com.qualeza.bloodsugar2.basicres.bean.im;

import com.netease.nimlib.session.IMMessageImpl;

/**
 * A chat message rebuilt from server history (IMManager2.convertMessages): its public fields are
 * those of the SDK's message, read back through the IMMessage getters.
 */
public class MessageBean extends IMMessageImpl {
}
