// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.api.model.contact;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;

public class ContactProvider {
    /** The alias given to a friend, or null. */
    public String getAlias(String account) {
        Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
        return friend != null ? friend.getAlias() : null;
    }
}
