// Stand-in for GSYVideoPlayer 7.x (not served): the process-wide picture scaling of players.
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {
    /** Keep the video's aspect ratio inside the view. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** Stretch the picture to fill the whole view. */
    public static final int SCREEN_MATCH_FULL = -4;

    private static int showType = SCREEN_TYPE_DEFAULT;

    private GSYVideoType() {
    }

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }
}
