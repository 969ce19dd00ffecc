// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/** A tip ("该消息无法发送", notices) in the middle of the list. */
public class MsgViewHolderTip extends MsgViewHolderBase {
    private TextView textView;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_tip;
    }

    @Override
    protected void inflateContentView() {
        textView = view.findViewById(R.id.message_item_tips_label);
    }

    @Override
    protected void bindContentView() {
        textView.setText(message.getContent());
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
