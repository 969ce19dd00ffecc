/*
 * Connects the detail screen's fields to the views in its layout using ButterKnife. The
 * constructor looks up each view by id and assigns it to the matching field of the activity.
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind sets every field
 * back to null and can only succeed once.
 */
package com.qualetix.staffs.moments.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualetix.staffs.moments.R;
import com.qualeza.bloodsugar2.basicres.widget.TextItem;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;

public class MomentAdmireDetailActivity_ViewBinding implements Unbinder {
  private MomentAdmireDetailActivity target;

  public MomentAdmireDetailActivity_ViewBinding(MomentAdmireDetailActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MomentAdmireDetailActivity_ViewBinding(MomentAdmireDetailActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error text when the lookup fails.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mTiPatientName = Utils.findRequiredViewAsType(source, R.id.ti_patient_name, "field 'mTiPatientName'", TextItem.class);
    target.mTiArticleTitle = Utils.findRequiredViewAsType(source, R.id.ti_article_title, "field 'mTiArticleTitle'", TextItem.class);
    target.mTiMoney = Utils.findRequiredViewAsType(source, R.id.ti_money, "field 'mTiMoney'", TextItem.class);
    target.mTiPoints = Utils.findRequiredViewAsType(source, R.id.ti_points, "field 'mTiPoints'", TextItem.class);
    target.mTiTime = Utils.findRequiredViewAsType(source, R.id.ti_time, "field 'mTiTime'", TextItem.class);
  }

  @Override
  public void unbind() {
    MomentAdmireDetailActivity target = this.target;
    // A second unbind call ends here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields are nulled is what makes any later call hit the
    // guard above.
    this.target = null;

    target.mTitlebar = null;
    target.mTiPatientName = null;
    target.mTiArticleTitle = null;
    target.mTiMoney = null;
    target.mTiPoints = null;
    target.mTiTime = null;
  }
}
