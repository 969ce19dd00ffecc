// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/** A text message; other kinds without a view of their own show their digest ("[图片]", ...). */
public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView textView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        textView = view.findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        textView.setText(message.getMsgType() == MsgTypeEnum.text ? message.getContent() : RecentCustomization.digestOf(message.getMsgType(), message.getContent()));
    }
}
