// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.recent;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** "@me" in team chats: a message's remote extension "ait" lists the accounts it mentions. */
public class TeamMemberAitHelper {
    private static final String KEY_AIT = "ait";

    public static boolean isAitMessage(IMMessage message) {
        if (message == null || message.getSessionType() != SessionTypeEnum.Team || message.getRemoteExtension() == null) {
            return false;
        }
        Object ait = message.getRemoteExtension().get(KEY_AIT);
        return ait instanceof Collection && ((Collection<?>) ait).contains(NimUIKit.getAccount());
    }

    public static void setRecentContactAited(RecentContact recent, Set<IMMessage> messages) {
        if (recent == null || messages == null || messages.isEmpty()) {
            return;
        }
        Map<String, Object> ext = recent.getExtension() != null ? new HashMap<>(recent.getExtension()) : new HashMap<>();
        ext.put(KEY_AIT, true);
        recent.setExtension(ext);
    }

    public static boolean hasAitExtension(RecentContact recent) {
        return recent != null && recent.getExtension() != null && Boolean.TRUE.equals(recent.getExtension().get(KEY_AIT));
    }

    public static void clearRecentContactAited(RecentContact recent) {
        if (hasAitExtension(recent)) {
            Map<String, Object> ext = new HashMap<>(recent.getExtension());
            ext.remove(KEY_AIT);
            recent.setExtension(ext);
        }
    }

    public static String getAitAlertString(String content) {
        return "[有人@你] " + content;
    }
}
