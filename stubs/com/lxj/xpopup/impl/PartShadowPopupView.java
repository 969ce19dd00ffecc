// Stand-in for XPopup 2.x (not served): a popup that opens right under PopupInfo.atView
// (XPopup.Builder.atView), full width, with the shadow only below that view.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    private int anchorBottom;

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams placeContent(ViewGroup decor) {
        View anchor = popupInfo.atView;
        if (anchor == null) {
            throw new IllegalArgumentException("PartShadowPopupView needs XPopup.Builder.atView(view)");
        }
        int[] anchorAt = new int[2];
        int[] decorAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        decor.getLocationInWindow(decorAt);
        // XPopup opens above the anchor when it sits in the lower half of the screen; this stub
        // always opens below its bottom edge.
        anchorBottom = anchorAt[1] - decorAt[1] + anchor.getHeight();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        lp.topMargin = anchorBottom;
        return lp;
    }

    @Override
    protected void paintBackground(ViewGroup decor) {
        if (popupInfo.hasShadowBg) {
            setBackground(new InsetDrawable(new ColorDrawable(SHADOW_COLOR), 0, anchorBottom, 0, 0));
        }
    }
}
