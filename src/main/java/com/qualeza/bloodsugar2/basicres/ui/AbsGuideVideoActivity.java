/*
 * Plays a full-screen guide video from a subclass-supplied URL, with a skip control whose Lottie
 * animation follows playback progress. initView attaches the completion callback and progress
 * listener before starting playback. Either the end of playback or a tap on the skip area calls
 * onGuideFinish. The video pauses and resumes with the activity; on destroy its callback is
 * cleared and all GSY players are released. The back key is ignored, and jumpByGuideType records
 * the shown guide through GuideHelper.
 */
package com.qualeza.bloodsugar2.basicres.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.util.GuideHelper;
import com.qualeza.bloodsugar2.basicres.util.GuideHelper.GuideType;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity;
import com.qualeza.lib.gsy.SplashFullScreenPlayVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

public abstract class AbsGuideVideoActivity extends BaseBusinessActivity {
    SplashFullScreenPlayVideo videoPlayer;
    LottieAnimationView skipAnimation;
    FrameLayout skipLayout;
    /**
     * No default, so it stays null unless saved state or a subclass sets it, and jumpByGuideType
     * then records nothing.
     */
    protected GuideType guideType;

    @Override
    public void initData(Bundle savedInstanceState) {
        lockStatusBar();
        if (!CollectionUtils.isEmpty(savedInstanceState)) {
            guideType = (GuideType) savedInstanceState.getSerializable("GuideType");
        }
    }

    @Override
    protected void setTransparentStatusBar() {
        super.setTransparentStatusBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_guide_video;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        videoPlayer = findViewById(R.id.video_player);
        skipLayout = findViewById(R.id.fl_skip);
        skipAnimation = findViewById(R.id.lottie_skip);
        skipLayout.setOnClickListener(this);
        // Must run before startPlayLogic, because it sets the source that playback will use.
        videoPlayer.setUp(getVideoUrl(), false, "");
        // onAutoComplete fires when the video plays through to its end, so finishing the video has
        // the same effect as tapping skip.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                onGuideFinish();
            }
        });
        videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // GSY reports progress as a percentage and Lottie expects 0 to 1, e.g. 45 becomes
                // 0.45, so the skip animation fills as the video plays.
                skipAnimation.setProgress(progress / 100F);
            }
        });
        // Started last, so the callback and progress listener are already in place for the first
        // update and for completion.
        videoPlayer.startPlayLogic();
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View view, int resId) {
        super.onWidgetClick(view, resId);
        if (resId == R.id.fl_skip) {
            onGuideFinish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps playback tied to the activity's visibility, so the video does not run while the
        // screen is paused.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is detached first, so no completion event can reach onGuideFinish after the
        // activity is destroyed.
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();

    }

    /**
     * Records the shown guide for VERSION_GUIDE or NEW_INSTALL_GUIDE; null or any other type
     * records nothing.
     */
    protected void jumpByGuideType() {
        if (guideType != null) {
            switch (guideType) {
                case VERSION_GUIDE:
                    GuideHelper.markVersionGuideShown();
                    break;
                case NEW_INSTALL_GUIDE:
                    GuideHelper.markNewInstallGuideShown();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Empty on purpose, swallowing the back key so the user can leave only by skipping, by letting
     * the video end, or through subclass code.
     */
    @Override
    public void onBackPressed() {

    }

    protected abstract String getVideoUrl();

    protected abstract void onGuideFinish();
}
