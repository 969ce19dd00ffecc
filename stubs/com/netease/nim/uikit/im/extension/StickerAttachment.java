// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

/** A sticker: catalog and name of the picture. */
public class StickerAttachment extends CustomAttachment {
    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(CustomAttachmentType.STICKER);
    }

    @Override
    protected void parseData(JSONObject data) {
        catalog = data.getString("catalog");
        chartlet = data.getString("chartlet");
    }

    @Override
    protected JSONObject packData() {
        JSONObject o = new JSONObject();
        o.put("catalog", catalog);
        o.put("chartlet", chartlet);
        return o;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }
}
