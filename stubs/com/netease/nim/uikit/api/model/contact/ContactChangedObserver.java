// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.api.model.contact;

import java.util.List;

public interface ContactChangedObserver {
    void onAddedOrUpdatedFriends(List<String> accounts);

    void onDeletedFriends(List<String> accounts);

    void onAddUserToBlackList(List<String> accounts);

    void onRemoveUserFromBlackList(List<String> accounts);
}
