/*
 * Shows a task-type custom message as a bubble with a title and a body, and on tap asks a
 * check-room remind service to act on the message's patient and task. The base class inflates the
 * layout from getContentResId, calls inflateContentView to find both text views, and then calls
 * bindContentView for each message. bindContentView caches the TaskAttachment in a field that
 * onItemClick reads later, so the tap uses the ids of the last bound message.
 */
package com.qualeza.bloodsugar2.basicres.im.viewholder;

import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basic.service.service.IMCheckRoomRemindService;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.im.attachment.TaskAttachment;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class CheckRoomRemindViewHolder extends MsgViewHolderBase {

    private TextView titleText;
    private TextView messageText;
    /**
     * Overwritten on each bind, and null when the bound message carries no attachment.
     */
    private TaskAttachment remindAttachment;

    public CheckRoomRemindViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_check_room_remind;
    }

    @Override
    protected void inflateContentView() {
        titleText = view.findViewById(R.id.tv_title);
        messageText = view.findViewById(R.id.tv_message);
    }

    @Override
    protected void bindContentView() {
        remindAttachment = (TaskAttachment) message.getAttachment();
        // Returning here skips the log and leaves both text views unchanged.
        if (remindAttachment == null) {
            return;
        }
        Logger.t("t").d("==自定义消息 [在线查房提醒] 的 Message ："+remindAttachment.message+
                "\n==自定义消息 [在线查房提醒] 的 patientId ："+remindAttachment.patientId);
        // Title and body come from separate attachment fields, so either one can be empty while
        // the other shows.
        titleText.setText(remindAttachment.messageTitle);
        messageText.setText(remindAttachment.message);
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
        // The service is resolved only when CollectionUtils.isEmpty does not report the attachment
        // as empty, and it is used only if the lookup result also passes that check.
        if (!CollectionUtils.isEmpty(remindAttachment)) {
            IMCheckRoomRemindService service = (IMCheckRoomRemindService) ARouter.getInstance()
                    .build("/IMCheckRoomRemind/IMCheckRoomRemindService")
                    .navigation();
            if (!CollectionUtils.isEmpty(service)) {
                // The patient id and the task id are both taken from the cached attachment and
                // passed in that order.
                service.remindCheckRoom(remindAttachment.patientId, remindAttachment.taskId);
            }
        }
    }
}
