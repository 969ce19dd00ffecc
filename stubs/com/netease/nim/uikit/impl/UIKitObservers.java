// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The kit's change observables (contacts, teams, team members, user info, online state) in one place. */
public class UIKitObservers {
    final List<ContactChangedObserver> contact = new CopyOnWriteArrayList<>();
    final List<TeamDataChangedObserver> team = new CopyOnWriteArrayList<>();
    final List<TeamMemberDataChangedObserver> member = new CopyOnWriteArrayList<>();
    final List<UserInfoObserver> user = new CopyOnWriteArrayList<>();
    final List<OnlineStateChangeObserver> online = new CopyOnWriteArrayList<>();

    private static <T> void toggle(List<T> list, T o, boolean register) {
        list.remove(o);
        if (register) {
            list.add(o);
        }
    }

    public void registerObserver(ContactChangedObserver o, boolean register) {
        toggle(contact, o, register);
    }

    public void registerObserver(UserInfoObserver o, boolean register) {
        toggle(user, o, register);
    }

    public void registerTeamDataChangedObserver(TeamDataChangedObserver o, boolean register) {
        toggle(team, o, register);
    }

    public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o, boolean register) {
        toggle(member, o, register);
    }

    public void registerOnlineStateChangeListeners(OnlineStateChangeObserver o, boolean register) {
        toggle(online, o, register);
    }

    public void notifyUserInfoChanged(List<String> accounts) {
        for (UserInfoObserver o : user) {
            o.onUserInfoChanged(accounts);
        }
    }

    public void notifyTeamsUpdated(List<Team> teams) {
        for (TeamDataChangedObserver o : team) {
            o.onUpdateTeams(teams);
        }
    }
}
