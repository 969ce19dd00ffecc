/*
 * Offers the app's stickers in a dialog and sends the chosen one as a custom IM message. STICKERS
 * and PICTURES are parallel arrays: one index gives both a sticker's chartlet name and its
 * drawable, and the dialog position picks both. sendSticker builds a StickerAttachment from a JSON
 * object holding the catalog and chartlet, then sends it with the text "[贴图]" to the current
 * account and session type.
 */
package com.qualeza.bloodsugar2.basicres.im.action;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.im.extension.StickerAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.qualeza.bloodsugar2.basicres.R;

/**
 * 自定义表情: picks one of the app's stickers, each shown as its picture, and sends it as a sticker
 * message (StickerAttachment: catalog + chartlet name, the name of the sticker's drawable).
 */
public class CustomEmojiAction extends BaseAction {
    static final String CATALOG = "ajmd";
    /**
     * Must keep the same length and order as PICTURES, because index i in one matches index i in
     * the other.
     */
    static final String[] STICKERS = {"ajmd001", "ajmd002", "ajmd003", "ajmd004", "ajmd005", "ajmd006"};
    static final int[] PICTURES = {R.drawable.ajmd001, R.drawable.ajmd002, R.drawable.ajmd003, R.drawable.ajmd004,
            R.drawable.ajmd005, R.drawable.ajmd006};

    public CustomEmojiAction() {
        super(R.drawable.ic_action_emoji, R.string.input_panel_emoji);
    }

    @Override
    public void onClick() {
        new AlertDialog.Builder(getActivity())
                .setAdapter(new ArrayAdapter<String>(getActivity(), 0, STICKERS) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Builds a new ImageView for each row instead of reusing convertView; the
                        // content description carries the sticker name.
                        ImageView picture = new ImageView(getContext());
                        picture.setImageResource(PICTURES[position]);
                        picture.setContentDescription(STICKERS[position]);
                        return picture;
                    }
                }, (dialog, which) -> sendSticker(STICKERS[which]))
                .show();
    }

    private void sendSticker(String chartlet) {
        StickerAttachment attachment = new StickerAttachment();
        JSONObject data = new JSONObject();
        data.put("catalog", CATALOG);
        data.put("chartlet", chartlet);
        attachment.fromJson(data);
        // "[贴图]" is passed as the message content alongside the attachment.
        sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "[贴图]", attachment));
    }
}
