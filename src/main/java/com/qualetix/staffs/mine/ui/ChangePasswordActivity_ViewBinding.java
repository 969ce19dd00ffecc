/*
 * Wires ChangePasswordActivity's fields and its onViewClicked handler to the layout. The
 * constructor looks up each view by id under the given root, which is the window's decor view by
 * default. It keeps the two clickable views so unbind can detach their listeners, and unbind
 * clears the activity's fields and these references.
 */
package com.qualetix.staffs.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualetix.staffs.mine.R;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View tvChangePwdClick;
  private View llActivityClick;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mEdtOldPwd = Utils.findRequiredViewAsType(source, R.id.edt_old_pwd, "field 'mEdtOldPwd'", EditText.class);
    target.mEdtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'mEdtNewPwd'", EditText.class);
    target.mEdtNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd_again, "field 'mEdtNewPwdAgain'", EditText.class);
    // This view is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_change_pwd, "field 'mTvChangePwd' and method 'onViewClicked'");
    target.mTvChangePwd = Utils.castView(view, R.id.tv_change_pwd, "field 'mTvChangePwd'", TextView.class);
    tvChangePwdClick = view;
    // The debouncing listener drops rapid repeat clicks, then forwards the view to onViewClicked,
    // which tells the two sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity, "field 'mLLActivity' and method 'onViewClicked'");
    target.mLLActivity = Utils.castView(view, R.id.ll_activity, "field 'mLLActivity'", LinearLayout.class);
    llActivityClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Calling unbind twice throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mEdtOldPwd = null;
    target.mEdtNewPwd = null;
    target.mEdtNewPwdAgain = null;
    target.mTvChangePwd = null;
    target.mLLActivity = null;

    // The listeners reference the activity through target, so removing them ends the views' hold
    // on it.
    tvChangePwdClick.setOnClickListener(null);
    tvChangePwdClick = null;
    llActivityClick.setOnClickListener(null);
    llActivityClick = null;
  }
}
