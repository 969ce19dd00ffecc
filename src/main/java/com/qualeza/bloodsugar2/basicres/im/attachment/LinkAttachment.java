package com.qualeza.bloodsugar2.basicres.im.attachment;

import com.alibaba.a.e_2;
import com.netease.nim.uikit.im.extension.CustomAttachment;

/**
 * Link attachment with a title and a link. LINK_TYPE equals the parser's literal 4.
 */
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
        this.type = type;
    }

    @Override
    protected void parseData(e_2 data) {
        // These keys must match the ones written in packData.
        this.title = data.w(TITLE_KEY);
        this.link = data.w(LINK_KEY);
    }

    @Override
    protected e_2 packData() {
        e_2 data = new e_2();
        data.a(TITLE_KEY, this.title);
        data.a(LINK_KEY, this.link);
        return data;
    }

}
