// Stand-in for SmartRefreshLayout 1.1.x (not served): what the layout is doing now
// (only the states this stand-in reaches).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    Refreshing,
    Loading;

    public boolean isOpening() {
        return this != None;
    }
}
