// Stand-in for the Umeng share SDK 7.x (not served; shares through the WeChat app): a web page to
// share: URL, title, thumbnail.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public UMImage getThumbImage() {
        return thumb;
    }
}
