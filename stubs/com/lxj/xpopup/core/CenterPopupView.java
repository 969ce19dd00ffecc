// Stand-in for XPopup 2.x (not served): a popup whose content sits in the middle of the
// screen over a dim shadow (content at most 86% of the screen wide unless getMaxWidth() says).
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
