package com.qualeza.lib.image.editor.text;

/** What a touch on the picture does: nothing, draw, blur into mosaic, or choose the crop. */
public enum Mode {
    NONE, DOODLE, MOSAIC, CLIP
}
