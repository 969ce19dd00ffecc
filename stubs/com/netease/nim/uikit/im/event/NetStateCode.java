// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.im.event;

public enum NetStateCode {
    Unkown(-1), Wifi(1), WWAN(2), _2G(3), _3G(4), _4G(5);

    private final int value;

    NetStateCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NetStateCode getNetStateCode(int value) {
        for (NetStateCode c : values()) {
            if (c.value == value) {
                return c;
            }
        }
        return Unkown;
    }
}
