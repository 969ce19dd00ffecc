/*
 * Product message attachment with name, image, specification, url and platform strings, created
 * with PRODUCT_TYPE and built by the parser for scene 5.
 */
package com.qualeza.bloodsugar2.basicres.im.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.im.extension.CustomAttachment;

public class ProductAttachment extends CustomAttachment {
    /**
     * These keys are public, unlike those of the other attachments, so other code can read or
     * build this content object directly.
     */
    public static final String NAME_KEY = "name";
    public static final String IMAGE_KEY = "image";
    public static final String SPECIFICATION_KEY = "specification";
    public static final String URL_KEY = "url";
    public static final String PLATFORM_KEY = "platform";

    public String name;
    public String image;
    public String specification;
    public String url;
    public String platform;

    public ProductAttachment(){
        super(AttachmentType.PRODUCT_TYPE);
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
        // Fills all five fields from the content object; any absent key yields null.
        this.name = data.getString(NAME_KEY);
        this.image = data.getString(IMAGE_KEY);
        this.specification = data.getString(SPECIFICATION_KEY);
        this.url = data.getString(URL_KEY);
        this.platform = data.getString(PLATFORM_KEY);
    }

    @Override
    protected JSONObject packData() {
        // Writes the five fields under the same keys, mirroring parseData.
        JSONObject data = new JSONObject();
        data.put(NAME_KEY, this.name);
        data.put(IMAGE_KEY, this.image);
        data.put(SPECIFICATION_KEY, this.specification);
        data.put(URL_KEY, this.url);
        data.put(PLATFORM_KEY, this.platform);
        return data;
    }

}
