// Stand-in for XPopup 2.x (not served): the settings XPopup.Builder hands to a popup.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    /** The view a part-shadow popup opens under. */
    public View atView;
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    /** List and confirm popups dismiss themselves after a choice. */
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
}
