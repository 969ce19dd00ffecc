/*
 * Binds PointSetPasswordLayout's annotated fields to views under a root view and routes confirm
 * taps to the layout's onViewClicked. The one-argument constructor searches the target itself.
 * unbind clears every bound field and the confirm listener, and throws if called a second time.
 */
package com.qualetix.staffs.mine.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualetix.staffs.mine.R;
import com.qualeza.bloodsugar2.basicres.widget.RectNumEditText;

public class PointSetPasswordLayout_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are gone.
     */
    private PointSetPasswordLayout target;

    /**
     * Retained only so unbind can detach its click listener.
     */
    private View viewConfirm;

    public PointSetPasswordLayout_ViewBinding(PointSetPasswordLayout target) {
        this(target, target);
    }

    public PointSetPasswordLayout_ViewBinding(final PointSetPasswordLayout target, View view) {
        this.target = target;

        // Required lookups throw when an id is missing or has the wrong view type, naming the
        // field in the message.
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvLabelFirstInput = Utils.findRequiredViewAsType(view, R.id.tv_label_first_input, "field 'mTvLabelFirstInput'", TextView.class);
        target.mEdtFirstPwd = Utils.findRequiredViewAsType(view, R.id.edt_first_pwd, "field 'mEdtFirstPwd'", RectNumEditText.class);
        target.mTvLabelSecondInput = Utils.findRequiredViewAsType(view, R.id.tv_label_second_input, "field 'mTvLabelSecondInput'", TextView.class);
        target.mEdtSecondPwd = Utils.findRequiredViewAsType(view, R.id.edt_second_pwd, "field 'mEdtSecondPwd'", RectNumEditText.class);
        target.mTvTips = Utils.findRequiredViewAsType(view, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mClContent = Utils.findRequiredViewAsType(view, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
        // Fetched untyped so it can be cast into mTvConfirm and also receive the click listener.
        View viewConfirm = Utils.findRequiredView(view, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(viewConfirm, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        this.viewConfirm = viewConfirm;
        // Debounced so a burst of taps does not rerun validation and the listener for each tap.
        viewConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PointSetPasswordLayout target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvLabelFirstInput = null;
        target.mEdtFirstPwd = null;
        target.mTvLabelSecondInput = null;
        target.mEdtSecondPwd = null;
        target.mTvTips = null;
        target.mClContent = null;
        target.mTvConfirm = null;

        // Removing the listener drops the view's reference back to the target.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
