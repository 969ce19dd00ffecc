// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
