/*
 * Supplies one shared, stateless listener for the XPopup image viewer, which no-ops on source view
 * position changes.
 */
package com.qualetix.staffs.mine.ui.job

import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener

// Source view updates are ignored
internal object ImageViewerSrcUpdateListener : OnSrcViewUpdateListener {
    override fun onSrcViewUpdate(popupView: ImageViewerPopupView, position: Int) {
    }
}
