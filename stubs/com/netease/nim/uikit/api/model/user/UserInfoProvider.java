// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.api.model.user;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Cached profiles; a missing one is fetched and announced to the user-info observers when it arrives. */
public class UserInfoProvider {
    public UserInfo getUserInfo(final String account) {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        if (info == null && account != null) {
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                    .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                        @Override
                        public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                            if (result != null && !result.isEmpty()) {
                                NimUIKitImpl.observers().notifyUserInfoChanged(new ArrayList<>(Collections.singletonList(account)));
                            }
                        }
                    });
        }
        return info;
    }
}
