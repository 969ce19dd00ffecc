// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.uinfo.model;

/** Profile of an IM account; extension is the app's JSON (IMUserBean). */
public class NimUserInfo implements UserInfo {
    private final String account;
    private final String name;
    private final String avatar;
    private final String extension;

    public NimUserInfo(String account, String name, String avatar, String extension) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.extension = extension;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public String getExtension() {
        return extension;
    }
}
