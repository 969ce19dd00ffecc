// Stand-in for XPopup 2.x (not served): called when the confirm button of a confirm popup is
// pressed.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
