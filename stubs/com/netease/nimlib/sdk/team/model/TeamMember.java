// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

/**
 * A class here; in the NIM SDK, TeamMember is an interface.
 */
public class TeamMember implements Serializable {
    private final String tid;
    private final String account;
    private final String teamNick;

    public TeamMember(String tid, String account, String teamNick) {
        this.tid = tid;
        this.account = account;
        this.teamNick = teamNick;
    }

    public String getTid() {
        return tid;
    }

    public String getAccount() {
        return account;
    }

    public String getTeamNick() {
        return teamNick;
    }
}
