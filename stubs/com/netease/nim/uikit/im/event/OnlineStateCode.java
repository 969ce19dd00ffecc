// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.im.event;

public enum OnlineStateCode {
    Online(0), Busy(1), Offline(2);

    private final int value;

    OnlineStateCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static OnlineStateCode getOnlineStateCode(int value) {
        for (OnlineStateCode c : values()) {
            if (c.value == value) {
                return c;
            }
        }
        return Offline;
    }
}
