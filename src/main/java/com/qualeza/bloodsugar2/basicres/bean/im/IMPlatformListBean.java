package com.qualeza.bloodsugar2.basicres.bean.im;

/** A shop platform whose products can be recommended in chat: its key (sent on to the product list) and name. */
public class IMPlatformListBean {
    public String platform;
    public String platformName;

    public String getPlatform() { return platform; }
    public String getPlatformName() { return platformName; }
}
