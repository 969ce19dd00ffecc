/*
 * Connects BsControlDetailActivity's seven meal period rows, the row container, the TIR row and
 * its wrapper to views found by id, and clears them on unbind.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualetix.staffs.contact.R;
import com.qualeza.bloodsugar2.basicres.widget.TextItem;

public class BsControlDetailActivity_ViewBinding implements Unbinder {
    private BsControlDetailActivity target;

    public BsControlDetailActivity_ViewBinding(BsControlDetailActivity target) {
        // With no explicit root, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public BsControlDetailActivity_ViewBinding(BsControlDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws if its id is missing or the view is not of the given class.
        // The quoted field name appears in that error.
        target.mTiEmptyStomach = Utils.findRequiredViewAsType(source, R.id.ti_empty_stomach, "field 'mTiEmptyStomach'", TextItem.class);
        target.mTiBreakfastAfter = Utils.findRequiredViewAsType(source, R.id.ti_breakfast_after, "field 'mTiBreakfastAfter'", TextItem.class);
        target.mTiLaunchBefore = Utils.findRequiredViewAsType(source, R.id.ti_launch_before, "field 'mTiLaunchBefore'", TextItem.class);
        target.mTiLaunchAfter = Utils.findRequiredViewAsType(source, R.id.ti_launch_after, "field 'mTiLaunchAfter'", TextItem.class);
        target.mTiDinnerBefore = Utils.findRequiredViewAsType(source, R.id.ti_dinner_before, "field 'mTiDinnerBefore'", TextItem.class);
        target.mTiDinnerAfter = Utils.findRequiredViewAsType(source, R.id.ti_dinner_after, "field 'mTiDinnerAfter'", TextItem.class);
        target.mTiSleepBefore = Utils.findRequiredViewAsType(source, R.id.ti_sleep_before, "field 'mTiSleepBefore'", TextItem.class);
        target.mLlItemContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_container, "field 'mLlItemContainer'", LinearLayout.class);
        target.mTiTir = Utils.findRequiredViewAsType(source, R.id.ti_tir, "field 'mTiTir'", TextItem.class);
        // mLlTir is bound to the ll_tri id, so a change to that layout id must be matched here.
        target.mLlTir = Utils.findRequiredViewAsType(source, R.id.ll_tri, "field 'mLlTir'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BsControlDetailActivity target = this.target;
        // Calling unbind a second time throws, because target is nulled after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is reset to null so the activity drops its view references.
        target.mTiEmptyStomach = null;
        target.mTiBreakfastAfter = null;
        target.mTiLaunchBefore = null;
        target.mTiLaunchAfter = null;
        target.mTiDinnerBefore = null;
        target.mTiDinnerAfter = null;
        target.mTiSleepBefore = null;
        target.mLlItemContainer = null;
        target.mTiTir = null;
        target.mLlTir = null;
    }
}
