// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.api.model.team;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Collections;

/** Teams from the SDK; a fetched team is also announced to the team observers. */
public class TeamProvider {
    public Team getTeamById(String teamId) {
        return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
    }

    public void fetchTeamById(String teamId, final SimpleCallback<Team> callback) {
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                NimUIKitImpl.observers().notifyTeamsUpdated(Collections.singletonList(team));
                callback.onResult(true, team, 200);
            }

            @Override
            public void onFailed(int code) {
                callback.onResult(false, null, code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onResult(false, null, 1000);
            }
        });
    }
}
