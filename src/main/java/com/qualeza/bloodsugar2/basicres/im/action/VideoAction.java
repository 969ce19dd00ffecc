/*
 * Adds a video button that lets the user take or choose a video and sends it as a video message
 * with its duration and frame size. A VideoHelper, created lazily on first use, shows the picker
 * and handles the activity results. It calls sendVideo with the resulting file and display name.
 * sendVideo reads the metadata through a short-lived MediaPlayer before building the message.
 */
package com.qualeza.bloodsugar2.basicres.im.action;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.qualeza.bloodsugar2.basicres.im.data.VideoHelper;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * 发送视频消息示例
 * <p/>
 */

public class VideoAction extends BaseAction {
    protected transient VideoHelper videoHelper;

    public VideoAction() {
        super(R.drawable.ic_action_video, R.string.input_panel_video);
    }

    @Override
    public void onClick() {
        // The two request codes are handed to the helper; onActivityResult later routes results
        // under code 1 to the gallery handler and results under code 2 to the camera handler.
        getVideoHelper().showPicker(makeRequestCode(2), makeRequestCode(1));
    }

    private void initVideoHelper() {
        // sendVideo is the helper's callback, so every video the helper resolves is sent from
        // here.
        videoHelper = new VideoHelper(getActivity(), this::sendVideo);
    }

    private void sendVideo(File file, String displayName) {
        // 读取视频时长和尺寸
        MediaPlayer player = createPlayer(file);
        // When no player could be created, the duration, height and width are all sent as 0
        // instead of failing the send.
        long duration = player == null ? 0 : player.getDuration();
        int height = player == null ? 0 : player.getVideoHeight();
        int width = player == null ? 0 : player.getVideoWidth();
        if (player != null) {
            // The player is released once the three values are read, because it is only used to
            // read the metadata.
            player.release();
        }
        IMMessage message = MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, duration, width, height, displayName);
        sendMessage(message);
    }

    /**
     * Returns null when MediaPlayer.create throws. It also returns null when MediaPlayer.create
     * itself returns null for a file it cannot open.
     */
    private MediaPlayer createPlayer(File file) {
        try {
            return MediaPlayer.create(getActivity(), Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than 1 and 2 are ignored.
        switch (requestCode) {
            case 1:
                getVideoHelper().handleGalleryResult(data);
                break;

            case 2:
                getVideoHelper().handleCameraResult(data);
                break;
        }
    }

    /**
     * Creates the helper on first access, so it is built only when the action is first clicked or
     * receives a result.
     */
    private VideoHelper getVideoHelper() {
        if (videoHelper == null) {
            initVideoHelper();
        }

        return videoHelper;
    }
}
