/*
 * Binds the photo viewer's pager and title bar from a view into the activity's fields, using the
 * window's decor view when no view is given. unbind nulls both fields and may run only once; a
 * second call throws IllegalStateException.
 */
package com.qualeza.bloodsugar2.basicres.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;

public class PhotoDeletableViewerActivity_ViewBinding implements Unbinder {
    private PhotoDeletableViewerActivity target;

    public PhotoDeletableViewerActivity_ViewBinding(PhotoDeletableViewerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhotoDeletableViewerActivity_ViewBinding(PhotoDeletableViewerActivity target, View contentView) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has the wrong type, so the layout
        // must hold both.
        target.mVp = Utils.findRequiredViewAsType(contentView, R.id.vp, "field 'mVp'", ViewPager.class);
        target.mTitleBar = Utils.findRequiredViewAsType(contentView, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        PhotoDeletableViewerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVp = null;
        target.mTitleBar = null;
    }
}
