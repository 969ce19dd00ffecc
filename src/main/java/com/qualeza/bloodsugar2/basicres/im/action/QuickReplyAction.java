/*
 * Adds a quick-reply button that opens a list of canned replies and sends the chosen reply as a
 * plain text message. The button's title string is also passed to the list screen, so both show
 * the same label.
 */
package com.qualeza.bloodsugar2.basicres.im.action;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 快捷回复
 * <p/>
 */

public class QuickReplyAction extends BaseAction {
    private static final int QUICK_REPLY_REQUEST_CODE = 10;
    /**
     * Starts as the default quick-reply label and is replaced when the constructor that takes a
     * title resource is used.
     */
    private String quickReplyTitle = ColorUtils.getString(R.string.input_panel_quick_reply);

    public QuickReplyAction() {
        super(R.drawable.ic_action_quick_reply, R.string.input_panel_quick_reply);
    }

    public QuickReplyAction(int titleResId) {
        super(R.drawable.ic_action_quick_reply, titleResId);
        quickReplyTitle = ColorUtils.getString(titleResId);
    }



    @Override
    public void onClick() {
        // Newlines are removed from the title before passing it, so a label that wraps onto two
        // lines on the button appears as a single line on the list screen.
        ARouter
                .getInstance()
                .build("/BasicCore/QuickReplyListActivity")
                .withString("title", quickReplyTitle.replace("\n", ""))
                .navigation(getActivity(), makeRequestCode(QUICK_REPLY_REQUEST_CODE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-empty result intent under code 10 is treated as a pick, and its "content" extra
        // is sent as-is as the text body.
        if (requestCode == QUICK_REPLY_REQUEST_CODE && !CollectionUtils.isEmpty(data)) {
            String content = data.getStringExtra("content");

            IMMessage message = MessageBuilder.createTextMessage(getAccount(), getSessionType(), content);
            sendMessage(message);
        }
    }
}
