// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.mixpush;

/** Holds the handler for clicks on vendor-push notifications; no vendor push here. */
public class NIMPushClient {
    private static MixPushMessageHandler handler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler h) {
        handler = h;
    }

    public static MixPushMessageHandler getMixPushMessageHandler() {
        return handler;
    }
}
