// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

public class AudioAttachment extends FileAttachment {
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected JSONObject pack() {
        return super.pack().fluentPut("dur", duration);
    }

    @Override
    protected void unpack(JSONObject o) {
        super.unpack(o);
        duration = o.getLongValue("dur");
    }
}
