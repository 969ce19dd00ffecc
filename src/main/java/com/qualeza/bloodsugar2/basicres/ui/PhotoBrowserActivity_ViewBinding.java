/*
 * Wires PhotoBrowserActivity's pager and back-arrow fields to views found under a source view, and
 * routes clicks on the arrow to onClickView through a debouncing listener. unbind reverses all of
 * this and can run only once.
 */
package com.qualeza.bloodsugar2.basicres.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeza.bloodsugar2.basicres.R;

public class PhotoBrowserActivity_ViewBinding implements Unbinder {
    private PhotoBrowserActivity target;

    private View backView;

    public PhotoBrowserActivity_ViewBinding(PhotoBrowserActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoBrowserActivity_ViewBinding(final PhotoBrowserActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, with
        // the given text naming the field.
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickView'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops repeated taps in quick succession, so onClickView runs
        // once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClickView(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        PhotoBrowserActivity target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mVp = null;
        target.mIvBack = null;

        // Removing the listener stops the back view from keeping the activity reachable after
        // unbinding.
        backView.setOnClickListener(null);
        backView = null;
    }
}
