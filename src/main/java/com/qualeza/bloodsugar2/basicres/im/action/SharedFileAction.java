/*
 * Adds a button that opens the shared-folder list in send mode and sends the returned entry as a
 * link message. Both a title and a link must come back, or an error toast is shown and nothing is
 * sent.
 */
package com.qualeza.bloodsugar2.basicres.im.action;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.im.attachment.LinkAttachment;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 共享文件
 * <p/>
 */

public class SharedFileAction extends BaseAction {

    /**
     * Must match the check in onActivityResult, which only handles results under this code.
     */
    private static final int SHARED_FOLDER_REQUEST_CODE = 11;

    public SharedFileAction() {
        super(R.drawable.ic_action_url_file, R.string.input_panel_url_file);
    }

    /**
     * Lets callers use their own icon and title while keeping the same pick-and-send behaviour.
     */
    public SharedFileAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }


    @Override
    public void onClick() {
        // The "isSend" flag is passed so that the list screen is opened in its send mode.
        ARouter
                .getInstance()
                .build("/Discover/SharedFolderListActivity")
                .withBoolean("isSend", true)
                .navigation(getActivity(), makeRequestCode(SHARED_FOLDER_REQUEST_CODE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SHARED_FOLDER_REQUEST_CODE && !CollectionUtils.isEmpty(data)) {
            String title = data.getStringExtra("urlTitle");
            String url = data.getStringExtra("link");
            // Either field missing stops the send, so a message never carries only half of the
            // link.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                ToastUtils.show("数据异常：title或url为空");
                return;
            }

            LinkAttachment attachment = new LinkAttachment();
            attachment.title = title;
            attachment.link = url;
            // "[文件]" is the text body stored with the custom message alongside the link
            // attachment.
            IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "[文件]", attachment);

            sendMessage(message);
        }
    }

}
