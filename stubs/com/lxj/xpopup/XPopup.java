// Stand-in for XPopup 2.x (not served): XPopup.Builder collects the popup settings and makes
// the popups (custom, centre list, confirm, image viewer); each is shown with show().
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean isDismissOnBackPressed) {
            popupInfo.isDismissOnBackPressed = isDismissOnBackPressed;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean isDismissOnTouchOutside) {
            popupInfo.isDismissOnTouchOutside = isDismissOnTouchOutside;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            popupInfo.autoDismiss = autoDismiss;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder atView(View atView) {
            popupInfo.atView = atView;
            return this;
        }

        /** Hands the settings to the popup and returns it (not shown yet). */
        public BasePopupView asCustom(BasePopupView popupView) {
            // XPopup hands the builder's whole PopupInfo to the popup; this stub copies only
            // atView, the two dismiss flags and autoDismiss into the popup's own PopupInfo. It
            // clears hasShadowBg only when the builder turned it off, so a popup that cleared it
            // in its constructor keeps it cleared.
            PopupInfo info = popupView.popupInfo;
            info.atView = popupInfo.atView;
            info.isDismissOnBackPressed = popupInfo.isDismissOnBackPressed;
            info.isDismissOnTouchOutside = popupInfo.isDismissOnTouchOutside;
            info.autoDismiss = popupInfo.autoDismiss;
            if (!popupInfo.hasShadowBg) {
                info.hasShadowBg = false;
            }
            return popupView;
        }

        public CenterListPopupView asCenterList(String title, String[] data, OnSelectListener selectListener) {
            CenterListPopupView popupView = new CenterListPopupView(context)
                    .setStringData(title, data)
                    .setOnSelectListener(selectListener);
            asCustom(popupView);
            return popupView;
        }

        /** The attach list (icons ignored): the same selectable list, shown centred. */
        public CenterListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
            // XPopup opens the attach list beside the atView anchor and shows the given icons;
            // here atView has no effect on this list and no title is set.
            return asCenterList(null, data, selectListener);
        }

        public ConfirmPopupView asConfirm(String title, String content, OnConfirmListener confirmListener) {
            ConfirmPopupView popupView = new ConfirmPopupView(context)
                    .setTitleContent(title, content)
                    .setListener(confirmListener);
            asCustom(popupView);
            return popupView;
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader imageLoader) {
            ImageViewerPopupView popupView = new ImageViewerPopupView(context)
                    .setSingleSrcView(srcView, url)
                    .setXPopupImageLoader(imageLoader);
            asCustom(popupView);
            return popupView;
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls,
                                                  OnSrcViewUpdateListener srcViewUpdateListener,
                                                  XPopupImageLoader imageLoader) {
            ImageViewerPopupView popupView = new ImageViewerPopupView(context)
                    .setSrcView(srcView, currentPosition)
                    .setImageUrls(urls)
                    .setSrcViewUpdateListener(srcViewUpdateListener)
                    .setXPopupImageLoader(imageLoader);
            asCustom(popupView);
            return popupView;
        }
    }
}
