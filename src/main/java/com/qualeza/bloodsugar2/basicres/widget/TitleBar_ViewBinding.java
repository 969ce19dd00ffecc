/*
 * Assigns each of TitleBar's bound view fields by looking up its id under a source view and
 * casting it to the field's type, then clears them all again on unbind. The one-argument
 * constructor uses the TitleBar itself as the source, which works because TitleBar inflates its
 * layout into itself. Every lookup is required, and the quoted field name identifies which field a
 * failed lookup belongs to.
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeza.bloodsugar2.basicres.R;

public class TitleBar_ViewBinding implements Unbinder {
    private TitleBar target;

    public TitleBar_ViewBinding(TitleBar target) {
        this(target, target);
    }

    public TitleBar_ViewBinding(TitleBar target, View source) {
        this.target = target;

        target.mContainerRight = Utils.findRequiredViewAsType(source, R.id.container_title_right,
                "field 'mContainerRight'", FrameLayout.class);
        target.mContainerLeft = Utils.findRequiredViewAsType(source, R.id.container_title_left,
                "field 'mContainerLeft'", FrameLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'mTvTitle'", TextView.class);
        target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title,
                "field 'mIvTitle'", ImageView.class);
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right,
                "field 'mIvRight'", ImageView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right,
                "field 'mTvRight'", TextView.class);
        target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left,
                "field 'mIvLeft'", ImageView.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left,
                "field 'mTvLeft'", TextView.class);
        target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content,
                "field 'mClContent'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        TitleBar target = this.target;
        // unbind works only once: it drops the target reference before nulling the fields, so a
        // second call throws instead.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainerRight = null;
        target.mContainerLeft = null;
        target.mTvTitle = null;
        target.mIvTitle = null;
        target.mIvRight = null;
        target.mTvRight = null;
        target.mIvLeft = null;
        target.mTvLeft = null;
        target.mClContent = null;
    }
}
