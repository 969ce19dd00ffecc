/*
 * Dialog that shows a caller-supplied content view, either passed in or inflated from a layout,
 * and configures it through chained setters that only store values. When the dialog is created,
 * onCreate installs the view, hands it to the content-ready listener, wires per-id click listeners
 * and then writes gravity, animations, size and offsets into the window attributes. Because those
 * fields are read only at that point, setters must be called before the dialog is first created or
 * shown. A click listener returning false dismisses the dialog; returning true keeps it open.
 */
package com.qualeza.bloodsugar2.common.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.qualeza.bloodsugar2.common.R;

import java.util.HashMap;
import java.util.Map;

public class PickerDialog2 extends Dialog {
    protected int gravity;
    protected int windowAnimations;

    /**
     * Defaults are MATCH_PARENT (-1) for width and WRAP_CONTENT (-2) for height; any other value
     * is read as dp by resolveSize.
     */
    protected int width = -1;
    protected int height = -2;

    /**
     * Copied into the window's x and y attributes, which Android applies relative to the chosen
     * gravity.
     */
    protected int offsetX;
    protected int offsetY;

    protected int dimAmount;
    protected int animDuration;

    protected Map<Integer, OnViewClickListener> clickListeners;
    protected OnContentReadyListener contentReadyListener;
    protected View contentView;

    public PickerDialog2(Context context, View contentView, int themeResId) {
        super(context, themeResId);
        this.contentView = contentView;
    }

    public PickerDialog2(Context context) {
        // The null argument resolves to the View overload because null cannot convert to int, so
        // no content view is set here.
        this(context, null);
    }

    public PickerDialog2(Context context, @LayoutRes int layoutResId) {
        this(context, LayoutInflater.from(context).inflate(layoutResId, null));
    }

    public PickerDialog2(Context context, View contentView) {
        this(context, contentView, R.style.TranslucenceDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // The ready listener runs before click binding and window setup, so it can fill in or
        // change the view first.
        notifyContentReady();
        bindClickListeners();
        applyWindowParams();
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void show() {
        super.show();
    }

    private void applyWindowParams() {
        Window w = getWindow();
        if (w != null) {
            // Zero means unset, so the theme's gravity and animations stay in place.
            if (gravity != 0) {
                w.setGravity(gravity);
            }
            if (windowAnimations != 0) {
                w.setWindowAnimations(windowAnimations);
            }
            // The window's current attributes object is modified in place and written back with
            // setAttributes so the change takes effect.
            WindowManager.LayoutParams params = buildLayoutParams(w, width, height);
            params.x = offsetX;
            params.y = offsetY;
            w.setAttributes(params);
        }
    }

    private WindowManager.LayoutParams buildLayoutParams(Window window, int width, int height) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = resolveSize(width);
        params.height = resolveSize(height);
        return params;
    }

    // MATCH_PARENT and WRAP_CONTENT pass through; any other value is treated as dp
    private int resolveSize(int size) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT || size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return size;
        } else {
            return dpToPx(getContext(), size);
        }
    }

    private int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel, e.g. 300 dp at
        // density 2.75 gives 825.5, which truncates to 825 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private void notifyContentReady() {
        if (contentReadyListener != null) {
            contentReadyListener.onContentReady(contentView);
        }
    }

    private void bindClickListeners() {
        if (clickListeners == null) {
            return;
        }

        // Each registered id is looked up inside the content view; a null listener clears any
        // click handler on that view.
        for (int id : clickListeners.keySet()) {
            final OnViewClickListener listener = clickListeners.get(id);
            View v = contentView.findViewById(id);
            if (listener == null) {
                v.setOnClickListener(null);
                continue;
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean b = listener.onViewClick(PickerDialog2.this, v);
                    if (!b) { dismiss(); }
                }
            });
        }
    }

    public PickerDialog2 setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public PickerDialog2 setWindowAnimations(@StyleRes int resId) {
        windowAnimations = resId;
        return this;
    }

    public PickerDialog2 setWidth(int width) {
        this.width = width;
        return this;
    }

    public PickerDialog2 setHeight(int height) {
        this.height = height;
        return this;
    }

    public PickerDialog2 setDimAmount(int dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public PickerDialog2 setAnimDuration(int anim) {
        animDuration = anim;
        return this;
    }

    public PickerDialog2 setOnViewClickListener(@IdRes int viewId, OnViewClickListener listener) {
        // The map is created lazily; registering the same id again replaces the earlier listener,
        // and a null listener clears the handler when listeners are bound.
        if (clickListeners == null) { clickListeners = new HashMap<>(); }
        clickListeners.put(viewId, listener);
        return this;
    }

    public PickerDialog2 setOnContentReadyListener(OnContentReadyListener listener) {
        contentReadyListener = listener;
        return this;
    }


    public interface OnViewClickListener {
        boolean onViewClick(PickerDialog2 dialog, View v);
    }

    public interface OnContentReadyListener {
        void onContentReady(View contentView);
    }
}
