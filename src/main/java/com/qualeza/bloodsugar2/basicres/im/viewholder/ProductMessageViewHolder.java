/*
 * Renders a custom product-recommendation chat message as a product name and an image loaded
 * through ImageLoader. The base class supplies the layout id from getContentResId, finds views in
 * inflateContentView, and binds each message in bindContentView. The bound attachment is kept in a
 * field so that a click can hand it to CollectionUtils.
 */
package com.qualeza.bloodsugar2.basicres.im.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.im.attachment.ProductAttachment;
import com.qualeza.bloodsugar2.basicres.image.ImageLoader;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class ProductMessageViewHolder extends MsgViewHolderBase {

    private ImageView productImageView;
    private TextView productNameView;
    /**
     * This is reassigned on every bind and read by onItemClick. It is null when the bound message
     * has no attachment.
     */
    private ProductAttachment attachment;

    public ProductMessageViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_product;
    }

    @Override
    protected void inflateContentView() {
        productNameView = (TextView) view.findViewById(R.id.tv_product_name);
        productImageView = (ImageView) view.findViewById(R.id.iv_product_image);
    }

    @Override
    protected void bindContentView() {
        // The cast requires the message's attachment to be a ProductAttachment. When there is no
        // attachment the method returns early and leaves both views as they were.
        attachment = (ProductAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        // Logs the name, image, url and specification at debug level under tag "t" before binding.
        Logger.t("t").d("==自定义消息 [产品推荐] 的 productName ："+attachment.name
                +"\n==自定义消息 [产品推荐] 的 productImage ："+attachment.image
                +"\n==自定义消息 [产品推荐] 的 url ："+attachment.url
                +"\n==自定义消息 [产品推荐] 的 productSpecification ："+attachment.specification);

        productNameView.setText(attachment.name);
        // The image is loaded from attachment.image into productImageView using this holder's
        // context.
        ImageLoader.getInstance().load(context,attachment.image,productImageView);
    }

    @Override
    protected void onItemClick() {
        CollectionUtils.onAttachmentClick(attachment);
    }

    /**
     * Bubble drawables for the two sides: white on the left, blue on the right.
     */
    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_right_blue_bg;
    }
}
