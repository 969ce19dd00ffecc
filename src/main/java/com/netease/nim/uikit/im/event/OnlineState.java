/*
 * Immutable snapshot of an account's online client value, network state and online state.
 */
package com.netease.nim.uikit.im.event;

/**
 * 第三方demo事件内容
 */

public class OnlineState {
    private int onlineClient;
    private NetStateCode netState;
    private OnlineStateCode onlineState;

    /**
     * Converts raw ints through the code types' lookup methods; the other constructor takes
     * already-converted values and stores them as given.
     */
    public OnlineState(int onlineClient, int netState, int onlineState) {
        this.onlineClient = onlineClient;
        this.netState = NetStateCode.getNetStateCode(netState);
        this.onlineState = OnlineStateCode.getOnlineStateCode(onlineState);
    }

    public OnlineState(int onlineClient, NetStateCode netState, OnlineStateCode onlineState) {
        this.onlineClient = onlineClient;
        this.netState = netState;
        this.onlineState = onlineState;
    }

    public OnlineStateCode getOnlineState() {
        return this.onlineState;
    }

    public int getOnlineClient() {
        return  this.onlineClient;
    }

    public NetStateCode getNetState() {
        return  this.netState;
    }
}
