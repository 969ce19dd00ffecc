// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.ait;

import java.util.ArrayList;
import java.util.List;

/** Accounts "@"-mentioned in the message being typed (team chats). */
public class AitManager {
    private final List<String> aitAccounts = new ArrayList<>();

    public void addAit(String account) {
        if (!aitAccounts.contains(account)) {
            aitAccounts.add(account);
        }
    }

    public List<String> getAitTeamMember() {
        return new ArrayList<>(aitAccounts);
    }

    public void reset() {
        aitAccounts.clear();
    }
}
