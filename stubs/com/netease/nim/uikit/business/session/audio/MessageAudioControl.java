// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/** Plays voice messages: loudspeaker or, in earphone mode, the earpiece. */
public class MessageAudioControl {
    private static MessageAudioControl instance;
    private final AudioManager audioManager;
    private MediaPlayer player;

    private MessageAudioControl(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    public static boolean isPlaying() {
        return instance != null && instance.player != null && instance.player.isPlaying();
    }

    public void play(String path) {
        stopAudio();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            stopAudio();
        }
    }

    public void setEarPhoneModeEnable(boolean on) {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(!on);
            audioManager.setMode(on ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        }
    }

    public void stopAudio() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
