// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.standin.NimStandIn;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain class here, unlike the NIM SDK, where TeamService is an interface obtained through
 * NIMClient.getService; its queries read NimStandIn's in-memory maps.
 */
public class TeamService {
    public Team queryTeamBlock(String teamId) {
        synchronized (NimStandIn.class) {
            Team t = NimStandIn.teams.get(teamId);
            if (t != null) {
                boolean mine = false;
                for (TeamMember m : NimStandIn.members.get(teamId)) {
                    mine |= m.getAccount().equals(NimStandIn.loggedInAccount());
                }
                t.setMyTeam(mine);
            }
            return t;
        }
    }

    public InvocationFuture<Team> queryTeam(String teamId) {
        Team t = queryTeamBlock(teamId);
        return t != null ? NimStandIn.Result.ok(t) : NimStandIn.Result.failed(ResponseCode.RES_ENONEXIST);
    }

    public List<Team> queryTeamListBlock() {
        List<Team> list = new ArrayList<>();
        for (String id : new ArrayList<>(NimStandIn.teams.keySet())) {
            Team t = queryTeamBlock(id);
            if (t.isMyTeam()) {
                list.add(t);
            }
        }
        return list;
    }

    public List<TeamMember> queryMemberListBlock(String teamId) {
        synchronized (NimStandIn.class) {
            List<TeamMember> list = NimStandIn.members.get(teamId);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        return NimStandIn.teams.containsKey(teamId) ? NimStandIn.Result.ok(queryMemberListBlock(teamId))
                : NimStandIn.Result.failed(ResponseCode.RES_ENONEXIST);
    }

    public TeamMember queryTeamMemberBlock(String teamId, String account) {
        for (TeamMember m : queryMemberListBlock(teamId)) {
            if (m.getAccount().equals(account)) {
                return m;
            }
        }
        return null;
    }
}
