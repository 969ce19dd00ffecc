/*
 * Connects DoctorListActivity's view fields to views found by id, and clears them again on unbind.
 */
package com.qualetix.staffs.contact.ui.doctor;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualetix.staffs.contact.R;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.QuickIndexBar;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.basicres.widget.rv.recyclerview.LQRRecyclerView;

public class DoctorListActivity_ViewBinding implements Unbinder {
    private DoctorListActivity target;

    public DoctorListActivity_ViewBinding(DoctorListActivity target) {
        // Without an explicit root, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DoctorListActivity_ViewBinding(DoctorListActivity target, View source) {
        this.target = target;

        // Each lookup is a required one. It throws if the id is absent or the view is not of the
        // named class, and the quoted field name appears in that error.
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
        target.mLoadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'mLoadingPage'", LoadingPage.class);
        target.mRvContacts = Utils.findRequiredViewAsType(source, R.id.rvContacts, "field 'mRvContacts'", LQRRecyclerView.class);
        target.mQib = Utils.findRequiredViewAsType(source, R.id.qib, "field 'mQib'", QuickIndexBar.class);
        target.mTvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'mTvLetter'", TextView.class);
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DoctorListActivity target = this.target;
        // A second unbind call throws, because target is cleared after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the activity no longer holds the views after unbind.
        target.mTitlebar = null;
        target.mLoadingPage = null;
        target.mRvContacts = null;
        target.mQib = null;
        target.mTvLetter = null;
        target.mRlContent = null;
    }
}
