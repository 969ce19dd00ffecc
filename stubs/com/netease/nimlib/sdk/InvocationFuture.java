// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
