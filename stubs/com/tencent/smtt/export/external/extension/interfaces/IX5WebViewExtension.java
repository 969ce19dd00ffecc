// Stand-in for Tencent X5 (tbssdk) IX5WebViewExtension: the X5 core's extra calls. The stand-in
// WebView never has an X5 core, so getX5WebViewExtension() gives null, as the real SDK does then.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);

    /** Draws the whole page (not just the visible part) onto the canvas. */
    void snapshotWholePage(android.graphics.Canvas canvas, boolean scroll, boolean drawFixed);
}
