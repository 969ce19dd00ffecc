// Stand-in for GSYVideoPlayer 7.x (not served): keeps the living players so that
// releaseAllVideos() can stop them all; clearAllDefaultCache deletes the video cache folder.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's manager, which drives one shared media player, this one only keeps weak
 * references to registered players, and releaseAllVideos just calls release() on those still
 * alive.
 */
public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private final List<WeakReference<StandardGSYVideoPlayer>> players = new ArrayList<>();

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Called by a player when it starts playing. */
    public synchronized void register(StandardGSYVideoPlayer player) {
        for (WeakReference<StandardGSYVideoPlayer> ref : players) {
            if (ref.get() == player) {
                return;
            }
        }
        players.add(new WeakReference<>(player));
    }

    public static void releaseAllVideos() {
        List<StandardGSYVideoPlayer> living = new ArrayList<>();
        synchronized (INSTANCE) {
            for (WeakReference<StandardGSYVideoPlayer> ref : INSTANCE.players) {
                if (ref.get() != null) {
                    living.add(ref.get());
                }
            }
            INSTANCE.players.clear();
        }
        for (StandardGSYVideoPlayer player : living) {
            player.release();
        }
    }

    public void clearAllDefaultCache(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        delete(new File(dir, "video-cache"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
