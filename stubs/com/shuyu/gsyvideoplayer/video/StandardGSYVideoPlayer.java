// Stand-in for GSYVideoPlayer 7.x (not served): a FrameLayout player over android.widget.VideoView.
// Its layout is getLayoutId() (when not 0) or a plain one built in code; the views it looks up
// by id name are surface_container (the video), thumb, title, back and fullscreen (missing
// ones are made in code). setUp + startPlayLogic play the url and report to the
// VideoAllCallBack and GSYVideoProgressListener; a tap starts / pauses; startWindowFullscreen
// shows a full-screen copy on the activity (back leaves it).
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class StandardGSYVideoPlayer extends FrameLayout {

    private static final long PROGRESS_INTERVAL_MS = 300;

    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected boolean mIfCurrentIsFullscreen;

    protected String mUrl;
    protected String mTitle;
    protected boolean mCacheWithPlay;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;

    private VideoAllCallBack callBack;
    private GSYVideoProgressListener progressListener;
    private VideoView videoView;
    private boolean started;
    private boolean paused;
    private StandardGSYVideoPlayer fullscreenPlayer;
    private StandardGSYVideoPlayer smallPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            reportProgress();
            if (videoView != null && videoView.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The player's layout; 0 builds the plain one in code. */
    public int getLayoutId() {
        // Always 0 here, so init builds the plain layout in code; the library's standard player
        // returns its own bundled layout resource instead.
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        mTextureViewContainer = find("surface_container", ViewGroup.class);
        if (mTextureViewContainer == null) {
            mTextureViewContainer = new FrameLayout(context);
            addView(mTextureViewContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTextureViewContainer.setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout = find("thumb", ViewGroup.class);
        if (mThumbImageViewLayout == null) {
            mThumbImageViewLayout = new FrameLayout(context);
            addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTitleTextView = find("title", TextView.class);
        if (mTitleTextView == null) {
            mTitleTextView = new TextView(context);
            mTitleTextView.setTextColor(Color.WHITE);
            addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        mBackButton = find("back", ImageView.class);
        if (mBackButton == null) {
            mBackButton = new ImageView(context);
            mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
            addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.START));
        }
        mFullscreenButton = find("fullscreen", ImageView.class);
        if (mFullscreenButton == null) {
            mFullscreenButton = new ImageView(context);
            mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
            addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.END));
        }
        mBackButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                quitFullscreen();
            }
        });
        mFullscreenButton.setOnClickListener(v -> startWindowFullscreen(getContext(), true, true));
        // No touch handling on the video area. The library's player uses this surface for gestures
        // such as seek, volume and brightness swipes, while this stub has none.
        mTextureViewContainer.setOnTouchListener(null);
        // A tap anywhere on the player starts, pauses or resumes playback. The library's player
        // instead shows or hides its controls on a tap and plays through its start button.
        setOnClickListener(v -> togglePlay());
        mThumbImageViewLayout.setOnClickListener(v -> togglePlay());
    }

    private <T> T find(String idName, Class<T> type) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View view = id != 0 ? findViewById(id) : null;
        return type.isInstance(view) ? type.cast(view) : null;
    }

    // ---------------------------------------------------------------- set-up

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        // The cache flag is only stored. Playback streams the url straight through VideoView,
        // whereas the library, with cacheWithPlay set, caches the video while it plays.
        mCacheWithPlay = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** The player that is on screen: the full-screen copy while there is one, else this. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return fullscreenPlayer != null ? fullscreenPlayer : this;
    }

    // ---------------------------------------------------------------- playback

    public void startPlayLogic() {
        startAt(0);
    }

    private void startAt(final int positionMs) {
        if (mUrl == null) {
            return;
        }
        releaseVideoView();
        videoView = new ScaledVideoView(getContext());
        mTextureViewContainer.addView(videoView, 0, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            if (callBack != null) {
                callBack.onPrepared(mUrl, mTitle, this);
            }
            mThumbImageViewLayout.setVisibility(GONE);
            if (positionMs > 0) {
                videoView.seekTo(positionMs);
            }
            if (!paused) {
                videoView.start();
                handler.post(progressTick);
            }
        });
        videoView.setOnCompletionListener(mp -> {
            reportProgress();
            started = false;
            mThumbImageViewLayout.setVisibility(VISIBLE);
            if (callBack != null) {
                callBack.onAutoComplete(mUrl, mTitle, this);
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            started = false;
            if (callBack != null) {
                callBack.onPlayError(mUrl, mTitle, this);
            }
            return true;
        });
        started = true;
        paused = false;
        GSYVideoManager.instance().register(this);
        if (callBack != null) {
            callBack.onStartPrepared(mUrl, mTitle, this);
        }
        videoView.setVideoURI(Uri.parse(mUrl));
    }

    public void onVideoPause() {
        paused = true;
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        handler.removeCallbacks(progressTick);
    }

    public void onVideoResume() {
        if (!paused) {
            return;
        }
        paused = false;
        if (videoView != null && started) {
            videoView.start();
            handler.post(progressTick);
        }
    }

    /** Stops playback and lets go of the video. */
    public void release() {
        started = false;
        releaseVideoView();
        mThumbImageViewLayout.setVisibility(VISIBLE);
        if (fullscreenPlayer != null) {
            fullscreenPlayer.release();
        }
    }

    private void releaseVideoView() {
        handler.removeCallbacks(progressTick);
        if (videoView != null) {
            videoView.stopPlayback();
            mTextureViewContainer.removeView(videoView);
            videoView = null;
        }
    }

    private void togglePlay() {
        if (!started) {
            startPlayLogic();
        } else if (paused) {
            onVideoResume();
        } else {
            onVideoPause();
        }
    }

    private void reportProgress() {
        if (progressListener == null || videoView == null) {
            return;
        }
        int duration = videoView.getDuration();
        int position = videoView.getCurrentPosition();
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        progressListener.onProgress(progress, videoView.getBufferPercentage(), position, duration);
    }

    // ---------------------------------------------------------------- full screen

    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The actionBar and statusBar flags are ignored here, and the copy is only laid over the
        // activity's content view. The library's player hides the action bar and status bar when
        // these are true.
        Activity activity = activityOf(context);
        if (activity == null || mIfCurrentIsFullscreen || fullscreenPlayer != null) {
            return getCurrentPlayer();
        }
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, Boolean.TRUE);
        } catch (ReflectiveOperationException e) {
            full = new StandardGSYVideoPlayer(activity, Boolean.TRUE);
        }
        full.setBackgroundColor(Color.BLACK);
        full.setUp(mUrl, mCacheWithPlay, mTitle);
        full.setVideoAllCallBack(callBack);
        full.setGSYVideoProgressListener(progressListener);
        full.smallPlayer = this;
        int position = videoView != null ? videoView.getCurrentPosition() : 0;
        onVideoPause();
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreenPlayer = full;
        if (callBack != null) {
            callBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        full.startAt(position);
        return full;
    }

    private void quitFullscreen() {
        StandardGSYVideoPlayer small = smallPlayer;
        int position = videoView != null ? videoView.getCurrentPosition() : 0;
        releaseVideoView();
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (small != null) {
            small.fullscreenPlayer = null;
            if (callBack != null) {
                callBack.onQuitFullscreen(mUrl, mTitle, small);
            }
            small.startAt(position);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A VideoView that fills its view when GSYVideoType asks for SCREEN_MATCH_FULL. */
    private static final class ScaledVideoView extends VideoView {
        ScaledVideoView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Only SCREEN_MATCH_FULL changes the measuring; every other show type keeps
            // VideoView's own aspect-fit sizing. The library also honours its 16:9, 4:3 and
            // cropped full types.
            if (GSYVideoType.getShowType() == GSYVideoType.SCREEN_MATCH_FULL) {
                setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
