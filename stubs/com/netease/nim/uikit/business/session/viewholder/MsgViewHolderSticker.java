// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.im.extension.StickerAttachment;

/** A sticker: its picture, the app's drawable named like the sticker. */
public class MsgViewHolderSticker extends MsgViewHolderBase {
    private ImageView imageView;

    public MsgViewHolderSticker(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_sticker;
    }

    @Override
    protected void inflateContentView() {
        imageView = view.findViewById(R.id.message_item_sticker_image);
    }

    @Override
    protected void bindContentView() {
        StickerAttachment a = (StickerAttachment) message.getAttachment();
        imageView.setImageResource(context.getResources().getIdentifier(a.getChartlet(), "drawable", context.getPackageName()));
    }
}
