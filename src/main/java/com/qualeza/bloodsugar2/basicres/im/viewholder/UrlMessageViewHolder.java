/*
 * Renders a custom link message as underlined title text. A click first offers the attachment to
 * CollectionUtils and opens the link in WVCommonActivity only when that call returns false. The
 * layout, view lookup and bind hooks are called by the base view holder.
 */
package com.qualeza.bloodsugar2.basicres.im.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.im.attachment.LinkAttachment;
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class UrlMessageViewHolder extends MsgViewHolderBase {

    private TextView titleView;
    /**
     * This is set on each bind and read on click. It is null when the message has no attachment.
     */
    private LinkAttachment attachment;

    public UrlMessageViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_url;
    }

    @Override
    protected void inflateContentView() {
        titleView = (TextView) view.findViewById(R.id.tv_url_tilte);
    }

    @Override
    protected void bindContentView() {
        attachment = (LinkAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        Logger.t("t").d("==自定义消息 URL 的 title ："+attachment.title
                +"\n==自定义消息 URL 的 link ："+attachment.link);

        // A null title is shown as the literal text "null". The title is escaped with htmlEncode
        // before being wrapped in <u>, so a title like "a<b" displays as written, underlined,
        // instead of being parsed as markup.
        String title = attachment.title == null ? "null" : attachment.title;
        titleView.setText(Html.fromHtml("<u>"+TextUtils.htmlEncode(title)+"</u>"));

    }

    @Override
    protected void onItemClick() {
        // A true result means CollectionUtils handled the click. Otherwise the link opens in the
        // web view, with the attachment title as the page title.
        if(!CollectionUtils.onAttachmentClick(attachment)){
            WVCommonActivity.start(context,attachment.link,attachment.title);
        }
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_right_blue_bg;
    }
}
