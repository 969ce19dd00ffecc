// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
    String getSimpleDisplay(String account);

    String getDetailDisplay(String account);
}
