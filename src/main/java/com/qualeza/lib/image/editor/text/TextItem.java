/*
 * Immutable pair of a text and its colour that the editor draws onto the picture.
 */
package com.qualeza.lib.image.editor.text;

import android.text.TextUtils;

/** A text put on the picture, in its colour. */
public class TextItem {
    private final String text;
    private final int color;

    public TextItem(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    /**
     * True for null or empty text; IMGView.addStickerText drops such items.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(text);
    }
}
