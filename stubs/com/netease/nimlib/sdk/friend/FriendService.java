// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.friend.model.Friend;

/** No friend relations are kept in the stand-in: every account is a non-friend. */
public class FriendService {
    public Friend getFriendByAccount(String account) {
        return null;
    }

    public boolean isMyFriend(String account) {
        return false;
    }
}
