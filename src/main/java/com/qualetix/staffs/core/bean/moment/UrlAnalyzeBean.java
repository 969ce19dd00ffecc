package com.qualetix.staffs.core.bean.moment;

/** The back end's reading of a shared link: success 1 when it could read the page. */
public class UrlAnalyzeBean {
    private int success;
    private String title;
    private String thumbnailUrl;

    public int getSuccess() { return success; }
    public String getTitle() { return title; }
    public String getThumbnailUrl() { return thumbnailUrl; }
}
