// Stand-in for XPopup 2.x (not served): a popup whose content sits at the top left of the
// screen (getPopupWidth() wide, when given).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PositionPopupView extends BasePopupView {

    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams placeContent(ViewGroup decor) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }
}
