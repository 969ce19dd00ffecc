/*
 * Connects AboutVersionActivity's view fields to the inflated layout and later releases them. The
 * one-argument constructor searches the window's decor view, and the two-argument one looks each
 * view up by id under the given root. unbind clears the same six fields, so the activity holds no
 * views afterwards.
 */
package com.qualetix.staffs.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualetix.staffs.mine.R;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;

public class AboutVersionActivity_ViewBinding implements Unbinder {
  private AboutVersionActivity target;

  public AboutVersionActivity_ViewBinding(AboutVersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutVersionActivity_ViewBinding(AboutVersionActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or the view has
    // another type, so the layout must contain all six views.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvCopyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'mTvCopyright'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutVersionActivity target = this.target;
    // A second unbind call is rejected, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mIvLogo = null;
    target.mTvAppName = null;
    target.mTvVersionName = null;
    target.mTvCompany = null;
    target.mTvCopyright = null;
  }
}
