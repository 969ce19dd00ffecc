/*
 * Lets a signed-in user change their password. A tap on the change button hides the keyboard,
 * checks the three text fields and passes the old and new password to
 * UserProfileViewModel.saveProfile. When the view model's userInfo then emits, a non-cancelable
 * dialog asks the user to sign in again. Confirming it logs out through the view model and then
 * through the main-module service. Tapping the root layout only hides the keyboard.
 */
package com.qualetix.staffs.mine.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.mine.R;
import com.qualetix.staffs.mine.R2;
import com.qualetix.staffs.mine.viewmodel.UserProfileViewModel;
import com.qualetix.staffs.service.IMainService;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.KeyboardUtils;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2;

import org.json.JSONObject;

public class ChangePasswordActivity extends BaseMvvmActivityV2<UserProfileViewModel> {
    @BindView(R2.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R2.id.edt_old_pwd)
    EditText mEdtOldPwd;
    @BindView(R2.id.edt_new_pwd)
    EditText mEdtNewPwd;
    @BindView(R2.id.edt_new_pwd_again)
    EditText mEdtNewPwdAgain;
    @BindView(R2.id.tv_change_pwd)
    TextView mTvChangePwd;
    @BindView(R2.id.ll_activity)
    LinearLayout mLLActivity;

    /**
     * Inclusive length bounds used by isPasswordValid: 6 to 16 characters.
     */
    private static final int MIN_LENGTH = 6;
    private static final int MAX_LENGTH = 16;

    @Override
    public int bindLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void initData(Bundle savedState) {

    }

    @Override
    public void initView(Bundle savedState, View contentView) {

    }

    @Override
    public Class<UserProfileViewModel> viewModelClass() {
        return UserProfileViewModel.class;
    }

    private void onChangeSuccess(JSONObject j) {
        showReLoginDialog();
    }

    @Override
    public void observeViewModel(UserProfileViewModel viewModel) {
        // Any value emitted on userInfo is taken as a successful change; the JSON payload itself
        // is not read.
        viewModel.userInfo.observe(this, this::onChangeSuccess);
    }

    @OnClick({R2.id.tv_change_pwd, R2.id.ll_activity})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_activity) {
            KeyboardUtils.hideSoftInput(this);
        } else if (view.getId() == R.id.tv_change_pwd) {
            KeyboardUtils.hideSoftInput(this);
            if (observeLoading()) {
                String oldPwd = mEdtOldPwd.getText().toString();
                String newPwd = mEdtNewPwd.getText().toString();
                // Only the first new-password field is sent; observeLoading has already required
                // it to equal the repeat field.
                getViewModel().saveProfile(oldPwd, newPwd);
            }
        }
    }

    private void showReLoginDialog() {
        // The dialog can't be dismissed with back or an outside touch, so the user can only leave
        // through the confirm button and its logout.
        new AlertDialog.Builder(this)
                .setMessage("密码修改成功，请重新登录")
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, this::onSuccessDialogConfirmed)
                .show();
    }

    private void onSuccessDialogConfirmed(DialogInterface dialogInterface, int i) {
        // Clears the session in the view model first, then asks the main-module service to log out
        // from this activity; if the service can't be found, only the first step happens.
        getViewModel().logout();
        IMainService mainService = (IMainService)
                ARouter.getInstance().build("/StaffsMainService/Module").navigation();
        if (mainService != null) {
            mainService.logout(this);
        }
    }


    /**
     * Checks run in order and stop at the first failure, each with its own toast: old password
     * length, then equality of the two new entries, then new password length. For example old
     * "123456", new "abcdefg" and repeat "abcdefh" pass the first check and fail on the mismatch.
     */
    private boolean observeLoading() {
        String oldPwd = mEdtOldPwd.getText().toString();
        String newPwd = mEdtNewPwd.getText().toString();
        String newPwdAgain = mEdtNewPwdAgain.getText().toString();

        if (!isPasswordValid(oldPwd)) {
            ToastUtils.show("旧密码输入的长度不对");
            return false;
        }

        if (!newPwd.equals(newPwdAgain)) {
            ToastUtils.show("两次输入的新密码不一致");
            return false;
        }

        if (!isPasswordValid(newPwd) || !isPasswordValid(newPwdAgain)) {
            ToastUtils.show("新密码输入的长度不对");
            return false;
        }
        return true;
    }

    private boolean isPasswordValid(String password) {
        if (CollectionUtils.isEmpty(password))
            return false;

        // Example: "abc12" (5 characters) and any 17-character string fail, while "abcdef" (6)
        // passes.
        return password.length() >= MIN_LENGTH && password.length() <= MAX_LENGTH;
    }
}
