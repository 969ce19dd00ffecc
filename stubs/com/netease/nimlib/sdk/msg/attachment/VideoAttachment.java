// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

public class VideoAttachment extends FileAttachment {
    private int width;
    private int height;
    private long duration;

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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected JSONObject pack() {
        return super.pack().fluentPut("w", width).fluentPut("h", height).fluentPut("dur", duration);
    }

    @Override
    protected void unpack(JSONObject o) {
        super.unpack(o);
        width = o.getIntValue("w");
        height = o.getIntValue("h");
        duration = o.getLongValue("dur");
    }
}
