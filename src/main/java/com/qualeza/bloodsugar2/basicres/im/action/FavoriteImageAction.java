/*
 * Input panel action that sends an image chosen from the user's favorites. onClick opens the
 * favorites list, and onActivityResult takes the returned image URL, stores its file extension in
 * suffix and starts a Glide download on an IO thread. On the main thread the cached file is copied
 * to a name ending in that extension. The copy is handed to onPicked, which builds a chat room or
 * normal image message and sends it.
 */
package com.qualeza.bloodsugar2.basicres.im.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.netease.nim.uikit.business.session.actions.PickImageAction;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 发送我的收藏中的图片
 */
public class FavoriteImageAction extends PickImageAction {

    /**
     * Extension including its dot, e.g. ".jpg"; it is written in onActivityResult before
     * downloadAndSend starts and read later in sendDownloadedFile.
     */
    private String suffix;

    public FavoriteImageAction() {
        super(R.drawable.ic_action_favorite, R.string.input_panel_favorite, true);
    }

    @Override
    protected void onPicked(File file) {
        IMMessage message;
        // Chat room sessions need the chat room builder; all other session types use the plain
        // image builder.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(
                    getAccount(),
                    file,
                    file.getName()
            );
        } else {
            message = MessageBuilder.createImageMessage(
                    getAccount(), getSessionType(), file, file.getName()
            );
        }

        sendMessage(message);
    }


    /**
     * Copies oldPathName to newPathName and returns newPathName. An existing target is deleted
     * first when deleteOld is set; otherwise its path is returned with no copy. On an exception
     * the stack trace is printed and null is returned.
     */
    private static String copyFile(String oldPathName, String newPathName, boolean deleteOld) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        File newPathFile = new File(newPathName);
        if (newPathFile.exists()) {
            //如果已经存在，按 deleteOld 先删除或直接返回
            if (deleteOld) {
                newPathFile.delete();
            } else {
                return newPathName;
            }
        }
        try {
            //创建新文件
            new File(newPathName).createNewFile();

            //将旧文件流拷贝
            inputStream = new FileInputStream(oldPathName);
            outputStream = new FileOutputStream(newPathName);
            // Copies in 102400-byte (100 KiB) chunks, writing only the len bytes each read
            // returned.
            byte[] buff = new byte[102400];
            int len = 0;
            while ((len = inputStream.read(buff)) != -1) {
                outputStream.write(buff, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return newPathName;
    }

    @Override
    public void onClick() {
        ARouter.getInstance()
                .build("/UiMine/FavoriteSendListActivity")
                .navigation(getActivity(), makeRequestCode(0x04));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0x04 matches the request code used in onClick.
        if (requestCode == 0x04 && !CollectionUtils.isEmpty(data)) {
            String imageUrl = data.getStringExtra("imageUrl");
            if (TextUtils.isEmpty(imageUrl)) {
                ToastUtils.show("数据异常：图片url为空");
                return;
            }

            // Example: a URL ending in "/pic.jpg" gives segment "pic.jpg", dotIndex 3 and suffix
            // ".jpg". A segment with no dot, or no path at all, gives an empty suffix and the
            // toast below.
            String lastSegment = Uri.parse(imageUrl).getLastPathSegment();
            int dotIndex = lastSegment == null ? -1 : lastSegment.lastIndexOf(".");
            suffix = dotIndex >= 0 ? lastSegment.substring(dotIndex) : "";
            if (TextUtils.isEmpty(suffix)) {
                ToastUtils.show("数据异常");
                return;
            }
            downloadAndSend(getActivity(), imageUrl);
        }

    }

    // 子线程下载图片，主线程发送
    private void downloadAndSend(Context context, String imageUrl) {
        // Glide's blocking get() runs on the IO scheduler; copying and sending happen on the main
        // thread.
        io.reactivex.Observable
                .create((ObservableOnSubscribe<File>) e -> fetchImage(context, imageUrl, e))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<File>) file -> sendDownloadedFile(file),
                        throwable -> {
                            // With RxJava's lambda subscriber, an exception thrown by
                            // sendDownloadedFile also reaches this handler, so the same toast
                            // covers send errors.
                            throwable.printStackTrace();
                            ToastUtils.show("图片下载失败");
                        });
    }

    private static void fetchImage(Context context, String imageUrl, ObservableEmitter<File> emitter) throws Exception {
        // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the image is fetched
        // unscaled.
        File cacheFile = Glide
                .with(context)
                .download(imageUrl)
                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .get();
        emitter.onNext(cacheFile);
        emitter.onComplete();
    }

    private void sendDownloadedFile(File downloadedFile) throws Exception {
        Logger.t("q").d("==file : " + downloadedFile.getAbsolutePath());

        //复制文件
        String newPathName = downloadedFile.getAbsolutePath().replace(downloadedFile.getName(), downloadedFile.getName() + suffix);
        // The target appends suffix to the file name, e.g. cache file "abc" becomes "abc.jpg" in
        // the same directory, and String.replace changes every occurrence of the name in the path.
        // deleteOld is true so an earlier copy with that name is replaced rather than reused.
        String resultPathName = copyFile(downloadedFile.getAbsolutePath(), newPathName, true);
        if (resultPathName == null) {
            ToastUtils.show("图片复制失败");
            return;
        }

        //发送
        onPicked(new File(resultPathName));
    }
}
