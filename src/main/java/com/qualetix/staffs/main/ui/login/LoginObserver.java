package com.qualetix.staffs.main.ui.login;

import androidx.lifecycle.Observer;

import com.qualetix.staffs.core.bean.LoginBean;
import com.qualetix.staffs.main.component.jpush.JPushHelper;
import com.qualeza.bloodsugar2.common.util.Utils;

/**
 * Account login succeeded (token and IM account already stored by the view model): binds the push
 * alias of the account, then asks for the user, whose answer (apiUserInfo) opens the main screen
 * or, for an account not yet confirmed, the report page.
 */
public class LoginObserver implements Observer<LoginBean> {

    private final LoginViewModel viewModel;

    public LoginObserver(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(LoginBean bean) {
        if (bean == null) {
            return;
        }
        JPushHelper.setAlias(Utils.getApp(), bean.getJpushAlias());
        viewModel.userInfo();
    }
}
