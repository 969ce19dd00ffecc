/*
 * Connects ForgetPointPasswordActivity's views and click handler to the layout. The constructor
 * finds every field by id under the given root, which defaults to the window's decor view. The
 * send-code and confirm views also get debouncing listeners that forward to onViewClicked, and
 * they are kept so unbind can detach them. unbind sets all seven fields to null, and the
 * countdown's null check on mTvSendSmsCode covers that case.
 */
package com.qualetix.staffs.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualetix.staffs.mine.R;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.noober.background.view.BLTextView;

public class ForgetPointPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPointPasswordActivity target;

  private View tvSendSmsCodeClick;
  private View tvConfirmClick;

  public ForgetPointPasswordActivity_ViewBinding(ForgetPointPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPointPasswordActivity_ViewBinding(final ForgetPointPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mTvMaskMobile = Utils.findRequiredViewAsType(source, R.id.tv_mask_mobile, "field 'mTvMaskMobile'", TextView.class);
    // Found as a plain View first because the same object serves as the BLTextView field, as the
    // click source and as the reference unbind later clears.
    view = Utils.findRequiredView(source, R.id.tv_send_sms_code, "field 'mTvSendSmsCode' and method 'onViewClicked'");
    target.mTvSendSmsCode = Utils.castView(view, R.id.tv_send_sms_code, "field 'mTvSendSmsCode'", BLTextView.class);
    tvSendSmsCodeClick = view;
    // Rapid repeat taps are dropped before they reach onViewClicked, so one burst of taps yields a
    // single fetchState call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtSmsCode = Utils.findRequiredViewAsType(source, R.id.edt_sms_code, "field 'mEdtSmsCode'", EditText.class);
    target.mEdtFirstPwd = Utils.findRequiredViewAsType(source, R.id.edt_first_pwd, "field 'mEdtFirstPwd'", EditText.class);
    target.mEdtSecondPwd = Utils.findRequiredViewAsType(source, R.id.edt_second_pwd, "field 'mEdtSecondPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPointPasswordActivity target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mTvMaskMobile = null;
    target.mTvSendSmsCode = null;
    target.mEdtSmsCode = null;
    target.mEdtFirstPwd = null;
    target.mEdtSecondPwd = null;
    target.mTvConfirm = null;

    // Detaching the listeners drops their reference to the activity.
    tvSendSmsCodeClick.setOnClickListener(null);
    tvSendSmsCodeClick = null;
    tvConfirmClick.setOnClickListener(null);
    tvConfirmClick = null;
  }
}
