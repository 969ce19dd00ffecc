/*
 * Adds a gallery-image button to the chat input panel that checks camera and storage permissions,
 * opens a multi-image picker, compresses each chosen image and sends it as an image message. When
 * any permission is missing, a consent dialog comes first: agreeing hands the missing permissions
 * to the system request, and refusing only closes the dialog. With every permission granted, the
 * picker opens at once under request code 4. Its result returns through onActivityResult, goes to
 * Luban for compression, and each compressed file reaches onPicked, which builds a chat-room or
 * ordinary image message depending on the container's session type.
 */
package com.qualeza.bloodsugar2.basicres.im.action;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.picker.ImagePicker;
import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.netease.nim.uikit.business.session.actions.PickImageAction;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发送图片消息示例
 * <p/>
 */

public class GalleryImageAction extends PickImageAction {
    /**
     * Request code passed to the system permission request; nothing shown here reads it back.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    public GalleryImageAction() {
        super(R.drawable.ic_action_picture, R.string.input_panel_photo, true);
    }

    /**
     * A chat-room container needs the chat-room message builder; when the container is null or any
     * other session type, the ordinary builder is used with the current session type. The file's
     * own name becomes the image's display name.
     */
    @Override
    protected void onPicked(File file) {
        sendMessage(getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom ?
                ChatRoomMessageBuilder.createChatRoomImageMessage(
                        getAccount(),
                        file,
                        file.getName()
                ) : MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }

    @Override
    public void onClick() {
        pickImage();
    }

    // 申请权限
    private void pickImage() {
        // Each of the three permissions is checked separately, so the dialog and the system
        // request cover only the ones still missing, for example only the two storage permissions
        // when the camera is already allowed.
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }

        if (!permissionsToRequest.isEmpty()) {
            //需要申请权限
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("相机和存储权限");
            builder.setMessage("DemoApp正在向您获取“相机和存储权限”，为了您更好的体验，同意后将用于为您提供拍摄以及发送图片服务");
            // The list is captured by the lambda, so the system request asks for exactly the
            // permissions found missing above.
            builder.setPositiveButton("同意", (dialog, which) -> requestPermissions(permissionsToRequest, dialog, which));
            builder.setNegativeButton("拒绝", GalleryImageAction::dismissDialog);
            builder.show();
        } else {
            //已有权限 直接使用
            int requestCode = makeRequestCode(4);
            // Uses the same request code 4 that onActivityResult compares against, so the two must
            // change together.
            ImagePicker.pickImagesWithFilter(Matisse.from(getActivity()), 9, true, requestCode);
        }
    }

    // 调起系统请求权限框
    private void requestPermissions(List<String> permissionsToRequest, DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(getActivity(), permissionsToRequest.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        // The consent dialog is closed after the system request has been issued.
        dialog.dismiss();
    }

    // 隐藏dialog
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result under the picker's code 4 goes on; a cancelled pick or any
        // other code is ignored.
        if (requestCode == 4 && ActivityUtils.isResultOk(resultCode)) {
            // Matisse returns the selected images as file paths, and an empty or null list sends
            // nothing.
            List<String> selectList = Matisse.obtainPathResult(data);

            if (!CollectionUtils.isEmpty(selectList)) {
                //压缩后再发送
                compressAndSend(selectList);
            }
        }
    }

    // 压缩图片后再发送
    private void compressAndSend(List<String> selectList) {
        // With ignoreBy(1024), Luban leaves images smaller than 1024 KB unchanged. onSuccess runs
        // once per image, so a batch of three selections sends three separate messages.
        Luban.with(getActivity())
                .load(selectList)
                .ignoreBy(1024)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        onPicked(file);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                }).launch();
    }
}
