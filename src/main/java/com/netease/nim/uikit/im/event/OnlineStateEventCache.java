package com.netease.nim.uikit.im.event;

import java.util.HashMap;
import java.util.Map;

/** Last known online state per IM account, as online-state events report it. */
public class OnlineStateEventCache {
    private static final Map<String, OnlineState> states = new HashMap<>();

    public static synchronized OnlineState getOnlineState(String account) {
        return states.get(account);
    }

    public static synchronized void cacheOnlineState(String account, OnlineState state) {
        states.put(account, state);
    }
}
