/*
 * Shows a message carrying a PatientMessageAttachment as a text bubble with an underlined details
 * link, and opens an evaluation for that patient when the bubble is tapped. The NIM UIKit base
 * class inflates the layout named by getContentResId, calls inflateContentView to find the two
 * text views, and then calls bindContentView for each message shown. bindContentView stores the
 * attachment in a field, and onItemClick later reads that field, so a tap acts on the message
 * bound most recently.
 */
package com.qualeza.bloodsugar2.basicres.im.viewholder;

import android.text.Html;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basic.service.service.IMBsEvaluationService;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.im.attachment.PatientMessageAttachment;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class BsEvaluationViewHolder extends MsgViewHolderBase {

    private TextView messageText;
    private TextView detailText;
    /**
     * Replaced on every bind. It becomes null when the bound message has no attachment, and
     * onItemClick reads whatever value is left here.
     */
    private PatientMessageAttachment bsAttachment;

    public BsEvaluationViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_bs_evaluation;
    }

    @Override
    protected void inflateContentView() {
        messageText = view.findViewById(R.id.tv_message);
        detailText = view.findViewById(R.id.tv_detail);
    }

    @Override
    protected void bindContentView() {
        bsAttachment = (PatientMessageAttachment) message.getAttachment();
        // A message without an attachment returns before anything is logged, so both text views
        // keep the text they already had.
        if (bsAttachment == null) {
            return;
        }
        Logger.t("t").d("==自定义消息 [血糖管理评测] 的 Message ："+bsAttachment.message+
                "\n==自定义消息 [血糖管理评测] 的 patientId ："+bsAttachment.patientId);
        messageText.setText(bsAttachment.message);
        // Html.fromHtml turns the u tag into an underline span, so the label is drawn underlined
        // rather than showing the markup.
        detailText.setText(Html.fromHtml("<u>详情>></u>"));
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_right_blue_bg;
    }

    @Override
    protected void onItemClick() {
        // The lookup below runs only when CollectionUtils.isEmpty does not report the stored
        // attachment as empty. The service is called only if the lookup result passes the same
        // check.
        if (!CollectionUtils.isEmpty(bsAttachment)) {
            // ARouter returns the service registered under this path, which is then cast to the
            // evaluation service interface.
            IMBsEvaluationService service = (IMBsEvaluationService) ARouter.getInstance()
                    .build("/IMBsEvaluation/IMBsEvaluationService")
                    .navigation();
            if (!CollectionUtils.isEmpty(service)) {
                service.showEvaluation(bsAttachment.patientId);
            }
        }
    }
}
