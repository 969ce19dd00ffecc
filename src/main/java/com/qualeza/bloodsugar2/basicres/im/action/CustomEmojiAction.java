package com.qualeza.bloodsugar2.basicres.im.action;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.im.extension.StickerAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.qualeza.bloodsugar2.basicres.R;

/**
 * 自定义表情: picks one of the app's stickers and sends it as a sticker message
 * (StickerAttachment: catalog + chartlet name).
 */
public class CustomEmojiAction extends BaseAction {
    static final String CATALOG = "ajmd";
    static final String[] STICKERS = {"ajmd001", "ajmd002", "ajmd003", "ajmd004", "ajmd005", "ajmd006"};

    public CustomEmojiAction() {
        super(R.drawable.ic_action_emoji, R.string.input_panel_emoji);
    }

    @Override
    public void onClick() {
        new AlertDialog.Builder(getActivity())
                .setItems(STICKERS, (dialog, which) -> sendSticker(STICKERS[which]))
                .show();
    }

    private void sendSticker(String chartlet) {
        StickerAttachment attachment = new StickerAttachment();
        JSONObject data = new JSONObject();
        data.put("catalog", CATALOG);
        data.put("chartlet", chartlet);
        attachment.fromJson(data);
        sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "[贴图]", attachment));
    }
}
