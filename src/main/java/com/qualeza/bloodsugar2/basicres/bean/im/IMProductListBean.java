package com.qualeza.bloodsugar2.basicres.bean.im;

/** A product that can be recommended in a chat: name, picture, description (specification), page url, platform. */
public class IMProductListBean {
    private String name;
    private String imgUrl;
    private String description;
    private String url;
    private String platform;
    /** "1" when picked on the product list. */
    public String isSelected;

    public String getName() { return name; }
    public String getImgUrl() { return imgUrl; }
    public String getDescription() { return description; }
    public String getUrl() { return url; }
    public String getPlatform() { return platform; }
}
