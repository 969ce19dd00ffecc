/*
 * Link message attachment holding a title and a link string under the keys "title" and "link",
 * created with LINK_TYPE.
 */
package com.qualeza.bloodsugar2.basicres.im.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.im.extension.CustomAttachment;

public class LinkAttachment extends CustomAttachment {
    private static final String TITLE_KEY = "title";
    private static final String LINK_KEY = "link";

    public String title;
    public String link;

    public LinkAttachment(){
        super(AttachmentType.LINK_TYPE);
    }
    /**
     * 设置类型
     */
    public void setType(int type){
        // Overwrites the type code that the constructor set.
        this.type = type;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A key missing from the content object leaves its field null.
        this.title = data.getString(TITLE_KEY);
        this.link = data.getString(LINK_KEY);
    }

    @Override
    protected JSONObject packData() {
        // Uses the same keys parseData reads, so packed data parses back unchanged.
        JSONObject data = new JSONObject();
        data.put(TITLE_KEY, this.title);
        data.put(LINK_KEY, this.link);
        return data;
    }

}
