// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk;

public class SDKOptions {
    /** Root of the SDK files (downloaded attachments go to its "file" folder); null = the app cache dir. */
    public String sdkStorageRootPath;
    public String appKey;
    public boolean preloadAttach = true;
}
