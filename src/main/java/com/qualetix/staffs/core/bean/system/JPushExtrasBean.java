package com.qualetix.staffs.core.bean.system;

/**
 * The extras (cn.jpush.android.EXTRA) of a custom push message: contentType "1" system message,
 * "2" chat, "3" blood-sugar alarm; content is a JSON text of its own (JPushExtrasContentBean).
 */
public class JPushExtrasBean {

    private String contentType;
    private String title;
    private String body;
    private String content;

    public String getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getContent() {
        return content;
    }
}
