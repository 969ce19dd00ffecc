/*
 * Shows a file message's attachment name and a download button, and downloads that attachment
 * through the NIM message service. The message arrives serialized in the launching intent.
 * onCreate reads it, binds the views, sets the button from whether the attachment already has a
 * local path, and then registers a message-status observer, which onDestroy unregisters. A click
 * shows a progress dialog and starts the download. The observer only acts on updates for the same
 * message: on transferred-with-path or on fail it dismisses the dialog and switches the button
 * state.
 */
package com.qualeza.bloodsugar2.basicres.im.file;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualeza.bloodsugar2.basicres.R;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class FileDownloadActivity extends UI {

    private static final String EXTRA_DATA_KEY = "INTENT_EXTRA_DATA";

    /**
     * Puts the message into the intent as a Serializable extra, and loadMessageFromIntent reads it
     * back under the same key.
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA_KEY, message);
        intent.setClass(context, FileDownloadActivity.class);
        context.startActivity(intent);
    }

    private IMMessage message;
    private TextView fileNameView;
    private Button downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 一个展示页
        setContentView(R.layout.file_download_activity);

        // The order matters: the message must be loaded before refreshView reads its attachment,
        // and initViews must run before refreshView sets text on the views.
        loadMessageFromIntent();
        initViews();
        refreshView();
        // The observer stays registered until onDestroy passes the same instance with false.
        observeMessageStatus(true); // 监听message的附件状态
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This passes the same messageObserver field that onCreate registered, so the registration
        // made there is the one removed.
        observeMessageStatus(false); // 取消监听message的附件状态
    }

    private void loadMessageFromIntent() {

        //从上一个页面传递过来的 ImMessage
        message = (IMMessage) getIntent().getSerializableExtra(EXTRA_DATA_KEY);
    }

    private void initViews() {
        fileNameView = (TextView) findView(R.id.file_name);
        downloadButton = (Button) findView(R.id.download_btn);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing if the file is already downloaded; in that state showDownloaded has
                // also disabled the button.
                if (isFileDownloaded(message)) {
                    return;
                }
                startDownload();
            }
        });
    }

    private void refreshView() {
        // The name is only set when there is an attachment; with none, the layout's default text
        // remains.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        if (attachment != null) {
            fileNameView.setText(attachment.getDisplayName());
        }
        if (isFileDownloaded(message)) {
            showDownloaded();
        } else {
            showNotDownloaded();
        }
    }

    private boolean isFileDownloaded(IMMessage message) {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        // A non-empty local path counts as downloaded. For example, a null or "" path gives false,
        // and the button then offers "下载".
        return !TextUtils.isEmpty(attachment.getPath()); // 通过附件路径是否为空来判断
    }

    private void startDownload() {
        DialogMaker.showProgressDialog(this, "loading");
        // The download result arrives asynchronously through messageObserver, which dismisses the
        // dialog shown above.
        NIMClient.getService(MsgService.class).downloadAttachment(message, false); // 消息附件下载
    }

    // 消息状态监听
    private Observer<IMMessage> messageObserver = new Observer<IMMessage>() {

        @Override
        public void onEvent(IMMessage msg) {
            handleMessage(msg); // 处理收到的消息返回信息
        }

        public void handleMessage(IMMessage msg) {
            // 收到的消息与上个页面传递过来的是同一条消息
            if (msg.isTheSame(message)
                    && !FileDownloadActivity.this.isDestroyedCompatible()) {
                // Success needs both the transferred status and a non-empty path on the received
                // msg. Any other status, such as one still in progress, leaves the dialog showing.
                if (msg.getAttachStatus() == AttachStatusEnum.transferred
                        && isFileDownloaded(msg)) { // 根据AttachStatusEnum判断附件是否下载成功
                    DialogMaker.dismissProgressDialog();
                    showDownloaded();
                } else if (msg.getAttachStatus() == AttachStatusEnum.fail) { // 下载失败
                    DialogMaker.dismissProgressDialog();
                    ToastHelper.showToast(FileDownloadActivity.this, "download failed");
                    showNotDownloaded();
                }
            }
        }
    };

    /**
     * With true the observer is registered, and with false it is unregistered.
     */
    private void observeMessageStatus(boolean observe) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, observe);
    }

    private void showDownloaded() {
        // The downloaded state is a disabled button with the pressed white background;
        // showNotDownloaded reverses all three settings.
        downloadButton.setText("已下载");
        downloadButton.setEnabled(false);
        downloadButton.setBackgroundResource(R.drawable.g_white_btn_pressed);
    }

    private void showNotDownloaded() {
        downloadButton.setText("下载");
        downloadButton.setEnabled(true);
        downloadButton.setBackgroundResource(R.drawable.nim_team_create_btn_selector);
    }
}
