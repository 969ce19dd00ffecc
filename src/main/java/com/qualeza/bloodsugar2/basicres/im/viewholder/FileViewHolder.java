/*
 * Shows a file message with a type icon, its name, and either its size or a download progress bar,
 * and on tap opens the file in the QbSdk file reader, downloading it first when no saved copy
 * exists. bindContentView chooses what to show from the attachment's local path and the message's
 * attach status. onItemClick either opens the file at once, or registers statusObserver and starts
 * a download through the NIM MsgService. Download status events reach onDownloadStatusChanged,
 * which matches them against downloadMessage, unregisters the observer on success or failure, and
 * then opens the file or shows a failure toast.
 */
package com.qualeza.bloodsugar2.basicres.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.im.file.FileIconHelper;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FileViewHolder extends MsgViewHolderBase {

    private ImageView iconView;
    private TextView nameText;
    private TextView statusText;
    private NumberProgressBar progressBar;
    private FileAttachment fileAttachment;
    /**
     * The message being downloaded. It is either the bound message or a new message that carries
     * the same attachment, and status events for any other message are ignored.
     */
    private IMMessage downloadMessage;
    /**
     * A single observer instance is kept in a final field so that the same reference used to
     * register can later be passed to unregister.
     */
    private final Observer<IMMessage> statusObserver = msg -> onDownloadStatusChanged(msg);

    public FileViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_file;
    }

    @Override
    protected void inflateContentView() {
        iconView = view.findViewById(R.id.message_item_file_icon_image);
        nameText = view.findViewById(R.id.message_item_file_name_label);
        statusText = view.findViewById(R.id.message_item_file_status_label);
        progressBar = view.findViewById(R.id.message_item_file_transfer_progress_bar);
    }

    @Override
    protected void bindContentView() {
        fileAttachment = (FileAttachment) message.getAttachment();
        // A non-empty local path means the attachment is already on disk. In that case only the
        // size is shown and the attach status is not read.
        String path = fileAttachment.getPath();

        showIconAndName();

        if (!TextUtils.isEmpty(path)) {
            // 已下载完成
            showFileSize();
            return;
        }

        AttachStatusEnum status = message.getAttachStatus();
        // The def, fail and transferred states all show the formatted size. Only transferring
        // shows the progress bar.
        switch (status) {
            case def: // 未下载
                showFileStatus();
                break;
            case fail: // 下载失败
                showFileStatus();
                break;
            case transferred: // 下载完成
                showFileStatus();
                break;
            case transferring: // 下载中
                progressBar.setVisibility(View.VISIBLE);
                // The adapter's progress is scaled to a percentage and truncated by the int cast,
                // so 0.456 becomes 45.
                int progress = (int) (getMsgAdapter().getProgress(message) * 100);
                progressBar.setProgress(progress);
                break;
        }
    }

    private void showFileSize() {
        statusText.setVisibility(View.VISIBLE);
        // The attachment size is passed to FileUtil to be formatted as readable text; the progress
        // bar is hidden because no transfer is shown.
        String sizeStr = FileUtil.formatFileSize(fileAttachment.getSize());
        statusText.setText("" + sizeStr);
        progressBar.setVisibility(View.GONE);
    }

    private void showIconAndName() {
        // The icon is chosen from the display name, and the same name is shown as the label.
        int res = FileIconHelper.getSessionIconRes(fileAttachment.getDisplayName());
        iconView.setImageResource(res);
        nameText.setText(fileAttachment.getDisplayName());
    }

    private void showFileStatus() {
        statusText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        String sizeStr = FileUtil.formatFileSize(fileAttachment.getSize());

        if (AttachmentStore.isFileExist(fileAttachment.getPathForSave())) {
            statusText.setText(sizeStr + "  ");
        } else {
            statusText.setText(sizeStr + "  ");
        }
    }

    @Override
    protected void onItemClick() {
        // The check uses the save path rather than getPath, so a file saved by an earlier download
        // opens without being downloaded again.
        if (AttachmentStore.isFileExist(fileAttachment.getPathForSave())) {
            openFile();
        } else {
            // The observer is registered before the download starts, so a status change caused by
            // the download cannot arrive while nothing is listening.
            observeDownloadStatus(true);
            startDownload();
        }
    }

    private void observeDownloadStatus(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, register);
    }

    /**
     * The observer is removed once the download completes or fails, so every tap that downloads
     * registers again.
     */
    private void onDownloadStatusChanged(IMMessage msg) {
        // The observer receives status changes for all messages, so only events for
        // downloadMessage are handled.
        if (!msg.isTheSame(downloadMessage)) {
            return;
        }

        if (msg.getAttachStatus() == AttachStatusEnum.transferred) {
            // A transferred status is acted on only once the attachment reports a non-empty path.
            // Until then the observer stays registered and waits for a later event.
            if (isAttachmentLoaded(msg)) {
                observeDownloadStatus(false);
                DialogMaker.dismissProgressDialog();
                // 下载完成马上开启文件
                openFile();
            }
        } else if (msg.getAttachStatus() == AttachStatusEnum.fail) {
            // On failure the observer is removed and the dialog is closed before the toast, so the
            // next tap registers again and starts a fresh download.
            observeDownloadStatus(false);
            DialogMaker.dismissProgressDialog();
            ToastHelper.showToast(context, "文件下载失败");
        }
    }

    private boolean isAttachmentLoaded(IMMessage msg) {
        FileAttachment attachment = ((FileAttachment) msg.getAttachment());
        return !TextUtils.isEmpty(attachment.getPath());
    }

    private void startDownload() {
        // 下载过程中的弹窗
        DialogMaker.showProgressDialog(context, "加载中...");

        // When the message content equals "0", the download goes through a new IMMessageImpl that
        // shares only the attachment. Status events are then matched against that new object
        // rather than the bound message.
        if (!CollectionUtils.isEmpty(message.getContent()) &&
                message.getContent().equals("0")) {
            downloadMessage = new com.netease.nimlib.session.IMMessageImpl();
            downloadMessage.setAttachment(message.getAttachment());
        } else {
            downloadMessage = message;
        }

        // Status changes produced by this call are delivered to statusObserver, which was
        // registered in onItemClick just before this method ran.
        NIMClient.getService(MsgService.class).downloadAttachment(downloadMessage, false);
    }

    private void openFile() {
        HashMap<String,String> params = new HashMap<>();
        // The reader receives two parameters: local set to true, and menuData, a JSON object
        // holding the app's package name.
        params.put("local", "true");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pkgName",context.getApplicationContext().getPackageName());
        } catch (JSONException e) {
            // A JSONException is only printed, so menuData is then sent as an empty JSON object.
            e.printStackTrace();
        }
        params.put("menuData", jsonObject.toString());
        QbSdk.getMiniQBVersion(context);
        Logger.t("q").d("==path:"+fileAttachment.getPathForSave());
        String pathForSave = fileAttachment.getPathForSave();
        // When no usable file name can be taken from the display name, the reader opens the file
        // at its save path unchanged.
        String fileName = fileNameOf(fileAttachment.getDisplayName());
        // Otherwise every occurrence of the MD5 in the save path is replaced by the file name, and
        // the file is copied there, overwriting any earlier copy. For example, save path
        // dir/abc123 with MD5 abc123 and name report.pdf becomes dir/report.pdf. If the copy
        // fails, copyFile returns the save path.
        String file = fileName == null ? pathForSave : copyFile(pathForSave,
                pathForSave
                        .replace(fileAttachment.getMd5(),
                                fileName)
                , true);
        Logger.t("q").d("==file:"+file);

        // The callback passed to the reader has an empty body, so results from opening the file
        // are not handled here.
        QbSdk.openFileReader(context, file, params, s -> {
                    // 文件打开过程中回调
                });
    }


    private static String fileNameOf(String displayName) {
        if (displayName == null) {
            // A null display name yields null, which makes openFile use the save path as it is.
            return null;
        }
        // Backslashes are turned into slashes so that File.getName keeps only the last segment for
        // either separator; for example docs\report.pdf gives report.pdf. The result therefore
        // contains no separator.
        String name = new File(displayName.replace('\\', '/')).getName();
        // An empty name, . or .. would refer to a directory rather than a file, so each of these
        // returns null.
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return null;
        }
        return name;
    }

    /**
     * When the target exists, it is deleted first if isOverwrite is true, or returned at once if
     * false. Exceptions are printed rather than thrown; the target path is returned on success,
     * or the source path if copying fails.
     */
    public static String copyFile(String from, String to,boolean isOverwrite) {
        // 目标文件已存在且不覆盖时直接返回
        File toFile = new File(to);
        if (toFile.exists()){
            if(!isOverwrite) {
                return to;
            }else{
                // The result of delete is not checked. A file that cannot be deleted reaches the
                // copy below, and if that copy throws, the source path is returned.
                toFile.delete();
            }
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            // The result of createNewFile is ignored, and FileOutputStream creates or truncates
            // the target either way.
            toFile.createNewFile();
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            // The copy reads up to 100 KB per pass, and read returns -1 once the source is
            // exhausted.
            byte[] bytes = new byte[1024 * 100];
            int c;
            while ((c = in.read(bytes)) != -1) {
                // Only the c bytes just read are written, because the last read can fill only part
                // of the buffer.
                out.write(bytes, 0, c);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning the source path lets openFile still open the original file. The finally
            // block runs before this return and closes both streams.
            return from;
        } finally {
            // Each stream is closed in its own try, so an error while closing one does not stop
            // the other from being closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return to;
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
