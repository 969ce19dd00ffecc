// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.standin.NimStandIn;

public class AuthService {
    /**
     * Logs the client in. An account seen for the first time is registered with its token; a known
     * account needs its token (else 302).
     */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        NimStandIn.setStatus(StatusCode.LOGINING);
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            NimStandIn.setStatus(StatusCode.UNLOGIN);
            return NimStandIn.Result.failed(ResponseCode.RES_ENONEXIST);
        }
        synchronized (NimStandIn.class) {
            String token = NimStandIn.tokens.get(info.getAccount());
            if (token != null && !token.equals(info.getToken())) {
                NimStandIn.setStatus(StatusCode.PWD_ERROR);
                return NimStandIn.Result.failed(ResponseCode.RES_EUIDPASS);
            }
            NimStandIn.tokens.put(info.getAccount(), info.getToken());
            NimStandIn.account = info.getAccount();
        }
        NimStandIn.setStatus(StatusCode.LOGINED);
        return NimStandIn.Result.ok(info);
    }

    public void logout() {
        NimStandIn.account = null;
        NimStandIn.setStatus(StatusCode.UNLOGIN);
    }
}
