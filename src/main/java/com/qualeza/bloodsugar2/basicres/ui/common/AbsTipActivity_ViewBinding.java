/*
 * Binds the six views of the tip layout into AbsTipActivity's fields. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any given view. unbind nulls
 * every bound field and drops the target, so the binding can be released only once.
 */
package com.qualeza.bloodsugar2.basicres.ui.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;

public class AbsTipActivity_ViewBinding implements Unbinder {
    private AbsTipActivity target;

    public AbsTipActivity_ViewBinding(AbsTipActivity target) {
        // The decor view covers the whole window, so the ids resolve once the activity's content
        // view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public AbsTipActivity_ViewBinding(AbsTipActivity target, View contentView) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has a different type, so the layout
        // must contain all six.
        target.mTitlebar = Utils.findRequiredViewAsType(contentView, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
        target.mIvTip = Utils.findRequiredViewAsType(contentView, R.id.iv_tip, "field 'mIvTip'", ImageView.class);
        target.mTvMainTip = Utils.findRequiredViewAsType(contentView, R.id.tv_main_tip, "field 'mTvMainTip'", TextView.class);
        target.mTvSubTip = Utils.findRequiredViewAsType(contentView, R.id.tv_sub_tip, "field 'mTvSubTip'", TextView.class);
        target.mBtnNext = Utils.findRequiredViewAsType(contentView, R.id.btn_next, "field 'mBtnNext'", Button.class);
        target.mClContent = Utils.findRequiredViewAsType(contentView, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        AbsTipActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mIvTip = null;
        target.mTvMainTip = null;
        target.mTvSubTip = null;
        target.mBtnNext = null;
        target.mClContent = null;
    }
}
