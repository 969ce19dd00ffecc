// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.im.extension;

/** Scene numbers of custom messages known to the kit (the app adds its own). */
public interface CustomAttachmentType {
    int STICKER = 200;
}
