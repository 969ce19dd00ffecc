/*
 * Builds a dialog whose settings are collected by chained setters and applied to the window when
 * the dialog is created. Constructors and setters inflate a layout and store size, gravity, cancel
 * behaviour and animation in fields. Text, binding and click setters work on the inflated view at
 * once. onCreate then installs that view and copies the fields onto the window, so window settings
 * must be set before the dialog is first shown.
 */
package com.qualeza.bloodsugar2.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualeza.bloodsugar2.common.R;
import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.common.util.DensityUtils;

public class BuilderDialog extends Dialog {

    /**
     * Null until setLayout runs, and while null the text, binding and click setters do nothing.
     */
    protected View contentView;
    /**
     * Either dp values or the MATCH_PARENT and WRAP_CONTENT sentinels; width and height both zero
     * means full width with wrapped height.
     */
    protected int width;
    protected int height;
    /**
     * Zero leaves the window's own gravity unchanged.
     */
    protected int gravity;
    /**
     * Copied as-is into the window params x and y in onCreate, with no dp conversion.
     */
    protected int offsetX;
    protected int offsetY;
    /**
     * Both flags default to false, so unless a setter changes them neither an outside touch nor
     * the back key cancels the dialog.
     */
    protected boolean canceledOnTouchOutside;
    protected boolean cancelable;
    /**
     * Zero keeps the theme's default window animation.
     */
    protected int windowAnimations;

    /**
     * Assigned only on the constructor path that takes a layout id.
     */
    protected Context context;

    /**
     * Leaves contentView null, so setLayout must be called before the view-based setters take
     * effect.
     */
    public BuilderDialog(Context context) {
        super(context, R.style.TranslucenceDialog);
    }

    public BuilderDialog(Context context, int contentViewId) {
        super(context, R.style.TranslucenceDialog);
        this.context = context;
        setLayout(contentViewId);
    }

    public BuilderDialog(Context context, int contentViewId, int width, int height) {
        this(context, contentViewId);
        setSize(width, height);
    }

    public BuilderDialog(Context context, int width, int height) {
          super(context, R.style.TranslucenceDialog);
        this.width = width;
        this.height = height;
    }

    public BuilderDialog setLayout(int contentViewId) {
        // Inflated without a parent, so the root's layout size attributes are not applied; the
        // size comes from the window params in onCreate.
        this.contentView = LayoutInflater.from(getContext()).inflate(contentViewId, null, false);
        return this;
    }

    public BuilderDialog setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public BuilderDialog setDismissOnOutsideTouch(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public BuilderDialog setWindowAnimations(int windowAnimations) {
        this.windowAnimations = windowAnimations;
        return this;
    }

    public BuilderDialog setBackPressCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BuilderDialog setGravity2(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Sets the text and then attaches the click listener to the same view id.
     */
    public BuilderDialog setTextAndClick(int viewId, String text, final OnDialogClickListener listener) {
        return setText2(viewId, text).setClickListener(viewId, listener);
    }

    public BuilderDialog setTextResAndClick(int viewId, int textId, final OnDialogClickListener listener) {
        return setTextRes(viewId, textId).setClickListener(viewId, listener);
    }

    public BuilderDialog setTextRes(int viewId, int textId) {
        String text = ColorUtils.getString(textId);
        return setText2(viewId, text);
    }

    public BuilderDialog setText2(int viewId, CharSequence text) {
        if (contentView != null) {
            TextView tv = contentView.findViewById(viewId);

            if (tv != null) {
                tv.setText(text);
            }
        }

        return this;
    }

    public <T> BuilderDialog setViewData(int viewId, T data, ViewBinder<T> binder) {
        if (contentView != null) {
            View v = contentView.findViewById(viewId);

            // Skipped silently if the id is not found in the layout or no binder is given.
            if (v != null && binder != null) {
                binder.bind(v, data);
            }
        }
        return this;
    }

    /**
     * The listener is checked for null at click time, and it receives the captured view rather
     * than the callback's argument.
     */
    protected BuilderDialog bindClick(final View v, final OnDialogClickListener listener) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(BuilderDialog.this, v);
                }
            }
        });

        return this;
    }

    /**
     * 设置弹框内容view点击事件
     */
    public BuilderDialog setClickListener(int viewId, final OnDialogClickListener listener) {
        if (contentView != null) {
            View v = contentView.findViewById(viewId);

            if (v != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(BuilderDialog.this, v);
                        }
                    }
                });
            }
        }

        return this;
    }

    /**
     * 便捷设置可取消(返回键及点击外部)以及渐变动画
     */
    public BuilderDialog enableFadeAnimation() {
        setBackPressCancelable(true);
        setDismissOnOutsideTouch(true);
        setWindowAnimations(R.style.anim_dialog_fade);
        return this;
    }

    /**
     * 便捷设置不可取消(返回键及点击外部)以及渐变动画
     */
    public BuilderDialog disableFadeAnimation() {
        setBackPressCancelable(false);
        setDismissOnOutsideTouch(false);
        setWindowAnimations(R.style.anim_dialog_fade);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(contentView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        Window window = getWindow();
        if (gravity != 0) {
            window.setGravity(gravity);
        }

        if (windowAnimations != 0) {
            window.setWindowAnimations(windowAnimations);
        }

        WindowManager.LayoutParams params = window.getAttributes();

        // Only the pair (0, 0) picks the default. For example, setSize(300, WRAP_CONTENT) gives a
        // width of dpToPx(300) and a height left as WRAP_CONTENT.
        if (width == 0 && height == 0) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = dpToPx(width);
            params.height = dpToPx(height);
        }
        params.x = offsetX;
        params.y = offsetY;
        window.setAttributes(params);
    }

    private int dpToPx(int size) {
        // The negative MATCH_PARENT and WRAP_CONTENT sentinels pass through unchanged, and any
        // other value is converted from dp to pixels.
        return (size == WindowManager.LayoutParams.MATCH_PARENT ||
                size == WindowManager.LayoutParams.WRAP_CONTENT) ? size : DensityUtils.dpToPx(size);
    }

    public View getContentView() {
        return contentView;
    }

    public interface ViewBinder<T> {
        void bind(View v, T data);
    }

    /**
     * Receives the dialog so that the handler can dismiss it or read other views.
     */
    public interface OnDialogClickListener {
        void onClick(BuilderDialog dialog, View v);
    }
}
