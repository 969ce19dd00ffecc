/*
 * Resets a password with an SMS code. doBusiness asks AccountViewModel for a message, which is
 * shown as the masked phone number. Tapping send calls fetchState, and each loadingState value
 * either enables the send button, disables it or starts a 60-tick countdown on it. Tapping confirm
 * checks the code and passwords locally and calls updateInfo; when data emits, the screen closes.
 * The countdown subscription is held in countdownDisposable and disposed when it ends or when the
 * activity is destroyed.
 */
package com.qualetix.staffs.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.qualetix.staffs.mine.R;
import com.qualetix.staffs.mine.R2;
import com.qualetix.staffs.mine.viewmodel.AccountViewModel;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.RequestParams;
import com.noober.background.view.BLTextView;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ForgetPointPasswordActivity extends BaseMvvmActivityV2<AccountViewModel> {
    @BindView(R2.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R2.id.tv_mask_mobile)
    TextView mTvMaskMobile;
    @BindView(R2.id.tv_send_sms_code)
    BLTextView mTvSendSmsCode;
    @BindView(R2.id.edt_sms_code)
    EditText mEdtSmsCode;
    @BindView(R2.id.edt_first_pwd)
    EditText mEdtFirstPwd;
    @BindView(R2.id.edt_second_pwd)
    EditText mEdtSecondPwd;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * Set by startCountdown and cleared either at the countdown's last tick or in onDestroy.
     */
    private Disposable countdownDisposable;

    @Override
    public void initData(Bundle savedState) {
        setEnableClickBlankHideKeyboard(true);
    }

    @Override
    public void initView(Bundle savedState, View contentView) {

    }

    @Override
    public void doBusiness() {
        getViewModel().fetchMessage();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_forget_password;
    }

    @OnClick({R2.id.tv_send_sms_code, R2.id.tv_confirm})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_send_sms_code) {
            getViewModel().fetchState();
        } else if (view.getId() == R.id.tv_confirm) {
            String smsCode = mEdtSmsCode.getText().toString();
            String firstPwd = mEdtFirstPwd.getText().toString();
            String secondPwd = mEdtSecondPwd.getText().toString();
            if (validateForm(firstPwd, secondPwd, smsCode)) {
                // The second password is sent; validateForm has already required it to equal the
                // first.
                getViewModel().updateInfo(secondPwd, smsCode);
            }
        }
    }

    @Override
    public Class<AccountViewModel> viewModelClass() {
        return AccountViewModel.class;
    }

    @Override
    public void observeViewModel(AccountViewModel viewModel) {
        viewModel.loadingState.observe(this, this::updateSmsButton);
        viewModel.message.observe(this, this::showMaskedMobile);
        viewModel.data.observe(this, this::onResetSuccess);
    }

    private void updateSmsButton(RequestParams params) {
        // A null state is ignored, so the button keeps its current enabled state.
        if (params == null) {
            return;
        }

        // Types -2 and -1 enable the button and 1 disables it. Every other type leaves the enabled
        // state alone and starts the countdown.
        switch (params.type) {
            case -2:
            case -1:
                mTvSendSmsCode.setEnabled(true);    // 重新允许发送短信
                break;

            case 1:
                mTvSendSmsCode.setEnabled(false);    // 禁止发送短信
                break;

            default:
                startCountdown();
                break;
        }
    }

    private void showMaskedMobile(String message) {
        mTvMaskMobile.setText(String.format("手机号：%s", message));
    }


    private void startCountdown() {
        Consumer<Long> countdown = new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                onTick(aLong);
            }

            public void onTick(Long aLong) throws Exception {
                // The field may be null once the bindings are cleared, in which case the tick does
                // nothing.
                if (mTvSendSmsCode == null) {
                    return;
                }

                // Ticks run from 0 to 59, so the label counts 59, 58 and down to 1. At tick 59 t
                // is 0, so the button is enabled again with the resend text and the subscription
                // is disposed.
                int t = (int) (59 - aLong);
                if (t <= 0) {
                    mTvSendSmsCode.setEnabled(true);
                    mTvSendSmsCode.setText("重新发送");
                    if (countdownDisposable != null) {
                        countdownDisposable.dispose();
                        countdownDisposable = null;
                    }
                } else {
                    mTvSendSmsCode.setText("" + t);
                }
            }
        };

        // Emits at once and then every second, stopping after 60 values; observeOn delivers each
        // tick on the main thread so it can update the view.
        countdownDisposable = Observable
                .interval(0L, 1L, TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countdown);
    }

    private void onResetSuccess(JSONObject jsonObject) {
        finish();
    }

    /**
     * Checks stop at the first failure, each with a toast: the code must be exactly 5 characters,
     * both passwords exactly 6, and the two passwords equal. For example code "12345" with
     * "abcdef" and "abcdeg" passes the length checks and fails on the mismatch.
     */
    private boolean validateForm(String firstPwd, String secondPwd, String smsCode) {
        if (smsCode.length() != 5) {
            ToastUtils.show("您输入的验证码长度不正确");
            return false;
        }

        if (firstPwd.length() != 6 || secondPwd.length() != 6) {
            ToastUtils.show("您输入的新密码长度不正确");
            return false;
        }

        if (!firstPwd.equals(secondPwd)) {
            ToastUtils.show("两次输入的密码不匹配");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops ticks from reaching a destroyed activity if the countdown has not
        // finished.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }
}
