// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.standin.NimStandIn;

import java.util.List;

public class MsgServiceObserve {
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        NimStandIn.observe(NimStandIn.RECEIVE, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        NimStandIn.observe(NimStandIn.RECENT, observer, register);
    }

    /** Status changes of messages: sent, failed, attachment downloaded. */
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        NimStandIn.observe(NimStandIn.MSG_STATUS, observer, register);
    }

    /** A deleted conversation; null when all were deleted. */
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        NimStandIn.observe(NimStandIn.RECENT_DELETED, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        NimStandIn.observe(NimStandIn.CUSTOM_NOTIFICATION, observer, register);
    }
}
