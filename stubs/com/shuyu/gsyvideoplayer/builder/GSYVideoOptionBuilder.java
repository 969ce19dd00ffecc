// Stand-in for GSYVideoPlayer 7.x (not served): collects a player's options and applies them
// with build(player). Options that only shape the real player's gestures and rotation are kept
// but have no effect here.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The setters only store their values, and build(player) passes just the thumb view, play tag,
 * position, callback, URL, cache flag and title to the player, whereas the library's build also
 * applies the touch, rotation, landscape-lock and full-screen options.
 */
public class GSYVideoOptionBuilder {

    protected String mUrl;
    protected String mVideoTitle = "";
    protected boolean mCacheWithPlay;
    protected View mThumbImageView;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected VideoAllCallBack mVideoAllCallBack;
    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation = true;
    protected boolean mNeedLockFull;

    public GSYVideoOptionBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        mCacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setThumbImageView(View thumbImageView) {
        mThumbImageView = thumbImageView;
        return this;
    }

    public GSYVideoOptionBuilder setPlayTag(String playTag) {
        mPlayTag = playTag;
        return this;
    }

    public GSYVideoOptionBuilder setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        mLockLand = lockLand;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        player.setThumbImageView(mThumbImageView);
        player.setPlayTag(mPlayTag);
        player.setPlayPosition(mPlayPosition);
        player.setVideoAllCallBack(mVideoAllCallBack);
        player.setUp(mUrl, mCacheWithPlay, mVideoTitle);
    }
}
