// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.standin.NimStandIn;

public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimStandIn.observe(NimStandIn.ONLINE, observer, register);
    }
}
