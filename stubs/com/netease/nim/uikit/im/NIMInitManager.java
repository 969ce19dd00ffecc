// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.im;

import com.netease.nim.uikit.common.badger.Badger;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** App-wide IM observers: keeps the launcher badge at the total unread count. */
public class NIMInitManager {
    private static final NIMInitManager instance = new NIMInitManager();
    private final Observer<List<RecentContact>> unreadObserver =
            recents -> Badger.updateBadgerCount(NIMClient.getService(MsgService.class).getTotalUnreadCount());

    public static NIMInitManager getInstance() {
        return instance;
    }

    public void init(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(unreadObserver, register);
    }
}
