/*
 * Binds the ID card screen's eleven view fields to views found by resource ID, and clears them
 * again on unbind. The constructor fills each field from the given root view and fails if a view
 * is missing or has the wrong type. unbind sets those same fields and the stored target to null.
 */
package com.qualeza.bloodsugar2.basicres.business;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;

public class BaseIdCardActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it also serves as the flag that makes a second unbind fail.
   */
  private BaseIdCardActivity target;

  /**
   * Searches the activity window's whole decor view, so the layout must already be set when this
   * runs.
   */
  public BaseIdCardActivity_ViewBinding(BaseIdCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseIdCardActivity_ViewBinding(BaseIdCardActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtIdCard'", EditText.class);
    target.mTvIdCardSubmit = Utils.findRequiredViewAsType(source, R.id.tv_id_card_submit, "field 'mTvIdCardSubmit'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mLoadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'mLoadingPage'", LoadingPage.class);
    target.mTvIdType = Utils.findRequiredViewAsType(source, R.id.tv_id_type, "field 'mTvIdType'", TextView.class);
    target.mIvIdType = Utils.findRequiredViewAsType(source, R.id.iv_id_type, "field 'mIvIdType'", ImageView.class);
    target.mLlIdType = Utils.findRequiredViewAsType(source, R.id.ll_id_type, "field 'mLlIdType'", LinearLayout.class);
    target.mLlIdTypeOutSide = Utils.findRequiredViewAsType(source, R.id.ll_id_type_outside, "field 'mLlIdTypeOutSide'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseIdCardActivity target = this.target;
    // A second call throws IllegalStateException, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that the constructor set, in the same order.
    target.mTitlebar = null;
    target.mEtIdCard = null;
    target.mTvIdCardSubmit = null;
    target.mTvRemark = null;
    target.mTvTip = null;
    target.mLoadingPage = null;
    target.mTvIdType = null;
    target.mIvIdType = null;
    target.mLlIdType = null;
    target.mLlIdTypeOutSide = null;
    target.mLlContent = null;
  }
}
