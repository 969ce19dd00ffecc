// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Digest text of a conversation row (emoji codes are shown as typed: the kit has no emoji pictures). */
public class MoonUtil {
    public static void identifyRecentVHFaceExpressionAndTags(Context context, View textView, String value, int align, float scale) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value == null ? "" : value);
        }
    }
}
