// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.preference;

import com.netease.nim.uikit.business.session.audio.MessageAudioControl;

public class UserPreferences {
    private static boolean earPhoneMode;

    public static boolean isEarPhoneModeEnable() {
        return earPhoneMode;
    }

    public static void setEarPhoneModeEnable(boolean on) {
        earPhoneMode = on;
    }

    public static boolean isPlayingAudio() {
        return MessageAudioControl.isPlaying();
    }
}
