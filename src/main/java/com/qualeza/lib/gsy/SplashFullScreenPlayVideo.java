/*
 * A GSY video player for the splash screen. It uses its own layout, clears the touch listener on
 * the video area so gestures on the picture do nothing, and sets the show type to -4. setShowType
 * is static, so this one setting applies to every GSY player in the process.
 */
package com.qualeza.lib.gsy;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频播放器
 */

public class SplashFullScreenPlayVideo extends StandardGSYVideoPlayer {

    public SplashFullScreenPlayVideo(Context context, Boolean fullFlag) {
        // Every constructor passes its arguments to StandardGSYVideoPlayer unchanged.
        super(context, fullFlag);
    }

    public SplashFullScreenPlayVideo(Context context) {
        super(context);
    }

    public SplashFullScreenPlayVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // The parent init runs first so that the container exists before its listener is removed.
        // The null check skips that step when no container was set up.
        super.init(context);
        // 禁用画面上的触摸手势
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnTouchListener(null);
        }
        // 设置全局显示比例类型
        GSYVideoType.setShowType(-4);
    }

    @Override
    public int getLayoutId() {
        // This layout replaces the standard player layout that the parent class would inflate.
        return R.layout.video_force_play;
    }
}
