// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

/** A custom message of a scene nobody knows: its content is kept as it came. */
public class DefaultCustomAttachment extends CustomAttachment {
    private JSONObject content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data;
    }

    @Override
    protected JSONObject packData() {
        return content;
    }

    public String getContent() {
        return content == null ? null : content.toJSONString();
    }
}
