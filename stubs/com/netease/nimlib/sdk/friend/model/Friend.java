// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;
import java.util.Map;

public class Friend implements Serializable {
    private final String account;
    private final String alias;
    private final Map<String, Object> extension;

    public Friend(String account, String alias, Map<String, Object> extension) {
        this.account = account;
        this.alias = alias;
        this.extension = extension;
    }

    public String getAccount() {
        return account;
    }

    public String getAlias() {
        return alias;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
