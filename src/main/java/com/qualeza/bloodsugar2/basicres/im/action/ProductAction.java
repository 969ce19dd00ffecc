/*
 * Adds a product-recommendation button that opens a product list screen and sends each returned
 * product as a custom message. The result arrives as JSON in the "content" extra and is parsed
 * into a bean holding the product list. A missing or empty payload shows an error toast and sends
 * nothing. Otherwise every product is sent in list order, and the multi-send flag is cleared only
 * on the last one.
 */
package com.qualeza.bloodsugar2.basicres.im.action;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.bean.im.IMProductListActionBean;
import com.qualeza.bloodsugar2.basicres.bean.im.IMProductListBean;
import com.qualeza.bloodsugar2.basicres.im.attachment.ProductAttachment;
import com.qualeza.bloodsugar2.common.util.GsonUtils;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 产品
 * <p/>
 */

public class ProductAction extends BaseAction {
    /**
     * Also compared in onActivityResult, so the code used to launch the screen and the code
     * checked on return stay the same.
     */
    public static final int PRODUCT_REQUEST_CODE = 12;

    public ProductAction() {
        super(R.drawable.ic_action_product, R.string.input_panel_product);
    }

    @Override
    public void onClick() {

        ARouter
                .getInstance()
                .build("/BasicCore/IMPlatformListActivity")
                .navigation(getActivity(), makeRequestCode(PRODUCT_REQUEST_CODE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any non-empty intent returned under code 12 is processed.
        if (requestCode == PRODUCT_REQUEST_CODE && !com.qualeza.bloodsugar2.common.util.CollectionUtils.isEmpty(data)) {
            String content = data.getStringExtra("content");
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("数据异常");
                return;
            }
            IMProductListActionBean bean = GsonUtils.fromJson(content, IMProductListActionBean.class);
            if (com.qualeza.bloodsugar2.common.util.CollectionUtils.isEmpty(bean) || com.qualeza.bloodsugar2.common.util.CollectionUtils.isEmpty(bean.getContent())) {
                ToastUtils.show("数据异常");
            } else {
                // Worked cases: with three products the flags sent are true, true, false; with one
                // product sendWithMultiType is false, so its single message is sent with false.
                boolean sendWithMultiType = bean.getContent().size() > 1;
                List<IMProductListBean> contentBeans = bean.getContent();
                for (int i = 0; i < contentBeans.size(); i++) {
                    if (sendWithMultiType && i == contentBeans.size() -1 ) {
                        sendProductMessage(contentBeans.get(i), false);
                        break;
                    } else {
                        sendProductMessage(contentBeans.get(i), sendWithMultiType);
                    }
                }
            }
        }
    }

    /**
     * Copies the product fields into a ProductAttachment, mapping the description to
     * specification, and uses "[产品推荐]" as the message's text.
     */
    private void sendProductMessage(IMProductListBean bean, boolean sendWithMultiType) {

        ProductAttachment attachment = new ProductAttachment();
        attachment.name = bean.getName();
        attachment.image = bean.getImgUrl();
        attachment.specification = bean.getDescription();
        attachment.url = bean.getUrl();
        attachment.platform = bean.getPlatform();
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "[产品推荐]", attachment);
        sendMessage(message, sendWithMultiType);
    }


}
