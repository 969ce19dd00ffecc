// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.standin.NimStandIn;

import java.util.ArrayList;
import java.util.List;

public class UserService {
    /** The profile from the local cache (filled by fetchUserInfo and by received messages), else null. */
    public NimUserInfo getUserInfo(String account) {
        synchronized (NimStandIn.class) {
            return NimStandIn.userCache.contains(account) ? NimStandIn.users.get(account) : null;
        }
    }

    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String a : accounts) {
            NimUserInfo u = getUserInfo(a);
            if (u != null) {
                list.add(u);
            }
        }
        return list;
    }

    /** Fetches profiles from the server into the cache; unknown accounts are left out. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        synchronized (NimStandIn.class) {
            for (String a : accounts) {
                NimUserInfo u = NimStandIn.users.get(a);
                if (u != null) {
                    NimStandIn.userCache.add(a);
                    list.add(u);
                }
            }
        }
        return NimStandIn.Result.ok(list);
    }
}
