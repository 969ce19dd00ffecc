// Stand-in for the Umeng share SDK 7.x (not served; shares through the WeChat app): share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA
}
