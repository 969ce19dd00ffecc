// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.fragment;

import com.netease.nimlib.sdk.team.model.Team;

/** A team chat: sending only while one is a member. */
public class TeamMessageFragment extends MessageFragment {
    private Team team;

    public void setTeam(Team team) {
        this.team = team;
        setBottomLayoutVisible(team.isMyTeam());
    }

    public Team getTeam() {
        return team;
    }

    public void refreshMessageList() {
        if (messageListPanel != null) {
            messageListPanel.refreshMessageList();
        }
    }

    /** Loads the list again from the messages stored on this device. */
    public void setLoadDataFromLocal() {
        if (messageListPanel != null) {
            messageListPanel.reload();
        }
    }
}
