// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class TeamHelper {
    /** The member's nickname in the team, else their display name. */
    public static String getTeamMemberDisplayName(String teamId, String account) {
        TeamMember member = NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, account);
        if (member != null && !TextUtils.isEmpty(member.getTeamNick()) && !member.getTeamNick().equals(account)) {
            return member.getTeamNick();
        }
        return UserInfoHelper.getUserDisplayName(account);
    }
}
