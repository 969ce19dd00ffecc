// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

public class ImageAttachment extends FileAttachment {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected JSONObject pack() {
        return super.pack().fluentPut("w", width).fluentPut("h", height);
    }

    @Override
    protected void unpack(JSONObject o) {
        super.unpack(o);
        width = o.getIntValue("w");
        height = o.getIntValue("h");
    }
}
