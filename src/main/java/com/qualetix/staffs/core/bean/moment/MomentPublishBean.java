/*
 * Holds a moment being composed or sent: all six values come in through the constructor, and
 * title, content and both url lists can later be changed, while articleType and duration stay
 * fixed once built.
 */
package com.qualetix.staffs.core.bean.moment;

import java.util.List;

/**
 * A moment to publish (and the editor's draft): articleType "0" is image-text with image urls,
 * "1" is a video with its url and duration.
 */
public class MomentPublishBean {
    private String title;
    private String content;
    private List<String> urls;
    private List<String> videoUrls;
    /**
     * A string, not an int, so comparisons must use "0" and "1" with equals.
     */
    private String articleType;
    private int duration;

    /**
     * The lists are stored as passed, not copied, so later changes by the caller show through.
     */
    public MomentPublishBean(String title, String content, List<String> urls, List<String> videoUrls,
                             String articleType, int duration) {
        this.title = title;
        this.content = content;
        this.urls = urls;
        this.videoUrls = videoUrls;
        this.articleType = articleType;
        this.duration = duration;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public List<String> getUrls() { return urls; }
    public void setUrls(List<String> urls) { this.urls = urls; }
    public List<String> getVideoUrls() { return videoUrls; }
    public void setVideoUrls(List<String> videoUrls) { this.videoUrls = videoUrls; }
    public String getArticleType() { return articleType; }
    public int getDuration() { return duration; }
}
