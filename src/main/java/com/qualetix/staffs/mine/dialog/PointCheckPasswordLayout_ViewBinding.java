/*
 * Binds PointCheckPasswordLayout's annotated fields to views found under a root view and routes
 * clicks on the forget-password text and the inner layout to the layout's onViewClicked. The
 * one-argument constructor uses the target itself as the search root. unbind reverses this work by
 * clearing the target's fields and detaching both click listeners, and it may run only once.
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

public class PointCheckPasswordLayout_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here marks the bindings as already cleared.
     */
    private PointCheckPasswordLayout target;

    /**
     * Both click views are retained only so unbind can remove the listeners attached to them.
     */
    private View viewForgetPassword;
    private View viewLayout;

    public PointCheckPasswordLayout_ViewBinding(PointCheckPasswordLayout target) {
        this(target, target);
    }

    public PointCheckPasswordLayout_ViewBinding(final PointCheckPasswordLayout target, View view) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, and the
        // quoted field description goes into the error message.
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEdtFirstPwd = Utils.findRequiredViewAsType(view, R.id.edt_first_pwd, "field 'mEdtFirstPwd'", RectNumEditText.class);
        target.mTvTips = Utils.findRequiredViewAsType(view, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mClContent = Utils.findRequiredViewAsType(view, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
        // Looked up untyped first so the same view can be cast into mLayout and also receive the
        // click listener.
        View viewLayout = Utils.findRequiredView(view, R.id.layout, "field 'mLayout' and method 'onViewClicked'");
        target.mLayout = Utils.castView(viewLayout, R.id.layout, "field 'mLayout'", ConstraintLayout.class);
        this.viewLayout = viewLayout;
        // The debouncing listener suppresses rapid repeated clicks before forwarding to the shared
        // onViewClicked, which decides by view id.
        viewLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View viewForgetPassword = Utils.findRequiredView(view, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onViewClicked'");
        target.mTvForgetPassword = Utils.castView(viewForgetPassword, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
        this.viewForgetPassword = viewForgetPassword;
        viewForgetPassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PointCheckPasswordLayout target = this.target;
        // A second call throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mEdtFirstPwd = null;
        target.mTvTips = null;
        target.mClContent = null;
        target.mLayout = null;
        target.mTvForgetPassword = null;

        // Detaching the listeners removes the views' references back to the target through the
        // anonymous listener classes.
        viewLayout.setOnClickListener(null);
        viewLayout = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;
    }
}
