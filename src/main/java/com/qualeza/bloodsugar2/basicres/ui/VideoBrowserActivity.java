/*
 * Plays one video full screen, with the path taken from an Intent extra. The base activity's hooks
 * run in order: initData reads the path, initView binds the player and its back button, and
 * doBusiness starts playback. onPause and onResume pause and resume the video with the screen, and
 * onDestroy releases the players.
 */
package com.qualeza.bloodsugar2.basicres.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.common.util.StatusBarUtil;
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * desc   : 视频预览 (route /BaseCore/VideoBrowserActivity, extra "videoPath": a local path or URL);
 * plays the video at once, back leaves.
 */
public class VideoBrowserActivity extends BaseBusinessActivity {

    private StandardGSYVideoPlayer mPlayer;
    private String videoPath;

    public static void start(Context context, String videoPath) {
        context.startActivity(new Intent(context, VideoBrowserActivity.class).putExtra("videoPath", videoPath));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Null when the extra is absent, and setUp then receives null.
        videoPath = getIntent().getStringExtra("videoPath");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_video_browser;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        StatusBarUtil.setStatusBarColor(this, Color.BLACK);
        mPlayer = findViewById(R.id.video_player);
        mPlayer.setUp(videoPath, false, "");
        mPlayer.getBackButton().setOnClickListener(v -> finish());
    }

    @Override
    public void doBusiness() {
        // Runs after initView, so mPlayer is already set up with the path.
        mPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // GSYVideoManager is shared across screens, so this stops this playback when the screen
        // closes and also stops any other GSY video still playing.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
