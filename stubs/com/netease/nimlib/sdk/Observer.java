// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
