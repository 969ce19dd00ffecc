/*
 * Binds the activity's eight view fields by looking up each ID under a root view, by default the
 * window's decor view; unbind clears them all.
 */
package com.qualetix.staffs.moments.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualetix.staffs.moments.R;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;

public class SysShareMomentUrlActivity_ViewBinding implements Unbinder {
  private SysShareMomentUrlActivity target;

  public SysShareMomentUrlActivity_ViewBinding(SysShareMomentUrlActivity target) {
    // The decor view holds the views only after setContentView, so this constructor must run after
    // that.
    this(target, target.getWindow().getDecorView());
  }

  public SysShareMomentUrlActivity_ViewBinding(SysShareMomentUrlActivity target, View source) {
    this.target = target;

    // If a view is missing or has the wrong type, the lookup throws with an error that names the
    // field.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mIvFavicon = Utils.findRequiredViewAsType(source, R.id.iv_favicon, "field 'mIvFavicon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_link_title, "field 'mTvTitle'", TextView.class);
    target.mLlLink = Utils.findRequiredViewAsType(source, R.id.ll_link, "field 'mLlLink'", LinearLayout.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.edt_article_title, "field 'mEtTitle'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEtContent'", EditText.class);
    target.mLoadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'mLoadingPage'", LoadingPage.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SysShareMomentUrlActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the IllegalStateException
    // above.
    this.target = null;

    target.mTitlebar = null;
    target.mIvFavicon = null;
    target.mTvTitle = null;
    target.mLlLink = null;
    target.mEtTitle = null;
    target.mEtContent = null;
    target.mLoadingPage = null;
    target.mLlContent = null;
  }
}
