/*
 * Keeps the application context, not the caller's context, in a static field, so the stored value
 * outlives any single activity.
 */
package com.qualeza.lib.image.editor;

import android.content.Context;

/**
 * 图片编辑器上下文，用于保存 Application Context
 */
public class ImageEditorContext {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static class EditorOptions {
        private boolean enabled;
    }
}
