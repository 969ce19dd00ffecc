package com.qualeza.bloodsugar2.common.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.qualeza.bloodsugar2.common.util.DensityUtils;
import com.qualeza.bloodsugar2.common.util.ScreenUtil2;
import com.qualeza.bloodsugar2.common.util.StatusBarUtil;

/**
 * Dialog placed at absolute offsets from its top-start corner, next to an anchor view.
 */
public abstract class AnchorDialog extends BuilderDialog {

    /**
     * alignStart and alignEnd apply only to "top" and "bottom". alignTop and alignBottom apply
     * only to "left" and "right". Any other value centers the dialog.
     */
    public static final int alignStart = 0x01;
    public static final int alignEnd = 0x02;
    public static final int alignTop = 0x03;
    public static final int alignBottom = 0x04;
    public static final int alignCenter = 0x05;

    protected int backgroundRes;

    public @interface PositionDef {}

    public AnchorDialog(Context context, int contentRes, int backgroundRes) {
        super(context, contentRes, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.backgroundRes = backgroundRes;
        enableFadeAnimation();
        // START | TOP gravity makes the offsets computed in positionNear count from the top-left
        // corner.
        setGravity2(Gravity.START | Gravity.TOP);
        // buildContent runs inside this constructor, before subclass field initialisers, so
        // implementations must not rely on their own initialised fields.
        buildContent();
    }

    /**
     * Build contentView before showing
     */
    protected abstract void buildContent();

    /**
     * Anchor this dialog next to the provided view
     *
     * position  side of the view the dialog is placed on: "top", "bottom", "left" or "right";
     *           any other value puts the dialog at (0, 0)
     *
     * dx  horizontal offset in px added to the resulting position
     * dy  vertical offset in px added to the resulting position
     *
     * alignStart  ("top"/"bottom") align the start edge of this dialog with the start edge of the anchored view
     * alignEnd    ("top"/"bottom") align the end edge of this dialog with the end edge of the anchored view
     * alignTop    ("left"/"right") align the top edge of this dialog with the top edge of the anchored view
     * alignBottom ("left"/"right") align the bottom edge of this dialog with the bottom edge of the anchored view
     * any other value centers this dialog on the anchored view
     *
     */
    public AnchorDialog positionNear(View view, String position, int align, int dx, int dy) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = location[0];
        float y = location[1];
        // Measured sizes are 0 until the anchor has been laid out, so call this after layout.
        float width = view.getMeasuredWidth();
        float height = view.getMeasuredHeight();
        // this.width is in dp and is converted here; the content height is measured directly in
        // px.
        float dialogWidth = DensityUtils.dp2px(this.width);
        float dialogHeight = DensityUtils.measureHeight(contentView);
        ScreenUtil2.getScreenWidth();
        ScreenUtil2.getScreenHeight();

        switch (position) {
            case "top":
                // Screen coordinates include the status bar, so its height is subtracted in every
                // branch.
                offsetY = (int) (y - dialogHeight - StatusBarUtil.getStatusBarHeight() + dy);
                if (align == alignStart) {
                    offsetX = (int) (x + dx);
                } else if (align == alignEnd) {
                    offsetX = (int) (x + width - dialogWidth + dx);
                } else {
                    // Example: anchor x = 100, width 200, dialog 120 px wide, dx 0 gives 100 + 100
                    // - 60 = 140.
                    offsetX = (int) (x + width / 2 - dialogWidth / 2 + dx);
                }
                break;
            case "bottom":
                offsetY = (int) (y + height - StatusBarUtil.getStatusBarHeight() + dy);
                if (align == alignStart) {
                    offsetX = (int) (x + dx);
                } else if (align == alignEnd) {
                    offsetX = (int) (x + width - dialogWidth + dx);
                } else {
                    offsetX = (int) (x + width / 2 - dialogWidth / 2 + dx);
                }
                break;
            case "left":
                offsetX = (int) (x - dialogWidth + dx);
                if (align == alignTop) {
                    offsetY = (int) (y - StatusBarUtil.getStatusBarHeight() + dy);
                } else if (align == alignBottom) {
                    offsetY = (int) (y + height - dialogHeight - StatusBarUtil.getStatusBarHeight() + dy);
                } else {
                    offsetY = (int) (y + height / 2 - dialogHeight / 2 - StatusBarUtil.getStatusBarHeight() + dy);
                }
                break;
            case "right":
                offsetX = (int) (x + width + dx);
                if (align == alignTop) {
                    offsetY = (int) (y - StatusBarUtil.getStatusBarHeight() + dy);
                } else if (align == alignBottom) {
                    offsetY = (int) (y + height - dialogHeight - StatusBarUtil.getStatusBarHeight() + dy);
                } else {
                    offsetY = (int) (y + height / 2 - dialogHeight / 2 - StatusBarUtil.getStatusBarHeight() + dy);
                }
                break;
            // Any other string, including a different letter case, resets both offsets to 0. A
            // null position throws NullPointerException from the switch.
            default:
                offsetX = 0;
                offsetY = 0;
                break;
        }
        return this;
    }
}
