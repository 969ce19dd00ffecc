// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.msg.attachment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.standin.NimStandIn;

import java.io.File;

/** A file carried by a message: url on the server, path once it is on this device. */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;

    public String getPath() {
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        String save = getPathForSave();
        return save != null && new File(save).exists() ? save : null;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Where a download of this attachment is stored: the SDK file folder, named by md5. */
    public String getPathForSave() {
        String name = !TextUtils.isEmpty(md5) ? md5 : url != null ? Integer.toHexString(url.hashCode()) : null;
        return name == null ? null : NimStandIn.fileDir() + "/" + name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    protected JSONObject pack() {
        return new JSONObject().fluentPut("url", url).fluentPut("md5", md5).fluentPut("size", size)
                .fluentPut("name", displayName).fluentPut("ext", extension);
    }

    protected void unpack(JSONObject o) {
        url = o.getString("url");
        md5 = o.getString("md5");
        size = o.getLongValue("size");
        displayName = o.getString("name");
        extension = o.getString("ext");
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = pack();
        if (!send) {
            o.put("path", path);
        }
        return o.toJSONString();
    }

    /** Reads a packed attachment of the given kind (as the receiving side does). */
    public static FileAttachment fromJson(String json, FileAttachment into) {
        JSONObject o = JSONObject.parseObject(json);
        into.unpack(o);
        return into;
    }
}
