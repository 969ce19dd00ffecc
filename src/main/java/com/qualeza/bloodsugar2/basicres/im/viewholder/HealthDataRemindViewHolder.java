/*
 * Shows a message carrying a MonitorPlanAttachment as a single text bubble holding the
 * attachment's message, and tapping it starts no action. The base class inflates the layout,
 * inflateContentView finds the text view, and bindContentView fills it for each message.
 */
package com.qualeza.bloodsugar2.basicres.im.viewholder;

import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.im.attachment.MonitorPlanAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class HealthDataRemindViewHolder extends MsgViewHolderBase {

    private TextView messageText;
    /**
     * Replaced on each bind, and null when the bound message carries no attachment.
     */
    private MonitorPlanAttachment healthAttachment;

    public HealthDataRemindViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_health_data_remind;
    }

    @Override
    protected void inflateContentView() {
        messageText = view.findViewById(R.id.tv_message);
    }

    @Override
    protected void bindContentView() {
        healthAttachment = (MonitorPlanAttachment) message.getAttachment();
        // A message without an attachment returns before logging, and the text view keeps its
        // previous text.
        if (healthAttachment == null) {
            return;
        }
        Logger.t("t").d("==自定义消息 [提醒] 的 Message ："+healthAttachment.message+
                "\n==自定义消息 [提醒] 的 patientId ："+healthAttachment.patientId);
        messageText.setText(healthAttachment.message);
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_right_blue_bg;
    }

    /**
     * The body is empty, so tapping this bubble runs no code in this holder.
     */
    @Override
    protected void onItemClick() {

    }
}
