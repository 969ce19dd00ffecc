// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {
    /** Chat title: the display name of a P2P peer ("我的电脑" for oneself), the name of a team. */
    public static String getUserTitleName(String id, SessionTypeEnum type) {
        if (type == SessionTypeEnum.Team) {
            Team team = NimUIKitImpl.getTeamProvider().getTeamById(id);
            return team != null && !TextUtils.isEmpty(team.getName()) ? team.getName() : id;
        }
        if (id != null && id.equals(NimUIKit.getAccount())) {
            return "我的电脑";
        }
        return getUserDisplayName(id);
    }

    /** The app's display name when it has hooks set, else the friend alias, the profile name, the account. */
    public static String getUserDisplayName(String account) {
        if (NimUIKit.hasAppHooks()) {
            String name = NimUIKit.hooks().getUserDisplayName(account);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        String alias = NimUIKitImpl.getContactProvider().getAlias(account);
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        UserInfo info = NimUIKitImpl.getUserInfoProvider().getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }
}
