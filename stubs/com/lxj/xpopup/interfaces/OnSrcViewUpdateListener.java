// Stand-in for XPopup 2.x (not served): told which page the image viewer shows, so the app can
// point the viewer at the matching source view.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
