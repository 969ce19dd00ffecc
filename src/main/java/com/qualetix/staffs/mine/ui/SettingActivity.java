/*
 * Settings screen that shows the app version, opens web pages through the router, checks for
 * upgrades, and handles logout and account deletion. Bound views must be in place before initView,
 * which fills the version text and wires the recommendation switch. doBusiness reveals the
 * deletion row and the switch, and loads the switch state, only for accounts that pass its check.
 * Logout and deletion both call the view model's logout and then pass this activity to the main
 * module's service. The recommendation choice is kept in app preferences under
 * "personalize_recommend".
 */
package com.qualetix.staffs.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.core.BaseStorage;
import com.qualetix.staffs.core.UrlBuilder;
import com.qualetix.staffs.mine.R;
import com.qualetix.staffs.mine.R2;
import com.qualetix.staffs.mine.viewmodel.LogoutViewModel;
import com.qualetix.staffs.service.IMainService;
import com.qualeza.bloodsugar2.basicres.misc.AppUpgradeUtils;
import com.qualeza.bloodsugar2.basicres.widget.TextItem;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.basicres.widget.dialog.CustomAlertDialog2;
import com.qualeza.bloodsugar2.common.util.AppInfo;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.qualeza.bloodsugar2.common.widget.SwitchButton;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2;
import com.lxj.xpopup.XPopup;
import com.noober.background.view.BLTextView;

/**
 * The type argument must match viewModelClass, which hands LogoutViewModel.class to the base
 * class; getViewModel returns that instance.
 */
public class SettingActivity extends BaseMvvmActivityV2<LogoutViewModel> {

    @BindView(R2.id.titlebar)  TitleBar  mTitlebar;
    @BindView(R2.id.ti_change_pwd)  TextItem  mTiChangePwd;
    @BindView(R2.id.ti_about_version)  TextItem  mTiAboutVersion;
    @BindView(R2.id.ti_check_update)  TextItem  mTiCheckUpdate;
    @BindView(R2.id.tv_logout)  TextView  mTvLogout;
    @BindView(R2.id.ti_frequently_asked_questions)  TextItem  mTiFrequentlyAskedQuestions;
    @BindView(R2.id.ti_logout_login)  BLTextView  mTiLogoutLogin;
    @BindView(R2.id.tv_patient_version_number)  TextView  mTvPatientVersionNumber;
    @BindView(R2.id.ti_personalized_recommendations)  TextItem  mTiPersonalizedRecommendations;
    /**
     * Found by id in initView rather than bound by annotation, so it stays null until initView
     * runs, and doBusiness depends on it having been set.
     */
    private SwitchButton blackListSwitch;


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        mTvPatientVersionNumber.setText(AppInfo.getVersionName());
        blackListSwitch = (SwitchButton) findViewById(R.id.switch_black_list_bt);
        // Turning the switch on stores true at once. Turning it off stores nothing yet and asks
        // for confirmation, so false is written only when the user confirms.
        blackListSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 当切换开关状态时候的回调

            // 如果按钮为true
            if (blackListSwitch.isChecked()) {

                BaseStorage.getAppPrefs().putBoolean("personalize_recommend", true);
            } else if (!blackListSwitch.isChecked()) {
                CustomAlertDialog2 exitDialog = new CustomAlertDialog2(SettingActivity.this, R.layout.dialog_custom_alert);
                TextView tvAlert = (TextView) exitDialog.findViewById(R.id.tv_alert);
                TextView tvCancel = (TextView) exitDialog.findViewById(R.id.tv_cancel);
                exitDialog.findViewById(R.id.view);
                TextView tvVersionNo = (TextView) exitDialog.findViewById(R.id.tv_version_no);
                TextView tvSure = (TextView) exitDialog.findViewById(R.id.tv_sure);

                tvAlert.setText("个性化推荐");
                tvVersionNo.setText("关闭后将不展示个性化推荐，确认关闭吗？");
                tvSure.setText("确定");
                exitDialog.show();
                tvCancel.setOnClickListener(v -> {
                    exitDialog.dismiss();

                    // Cancelling puts the switch back on so the view again matches the stored
                    // value, which is still true.
                    blackListSwitch.setChecked(true);

                });
                tvSure.setOnClickListener(v -> {

                    // This is the only place that stores false.
                    BaseStorage.getAppPrefs().putBoolean("personalize_recommend", false);
                    exitDialog.dismiss();

                });


            }
        });//用于监听开关状态改变
    }

    @Override
    public void doBusiness() {

        String userAccount = SpHelper.getInstance().getString("user_account");
        // The deletion row and the recommendation switch are shown only when characters 1 to 11 of
        // the stored account (the IM account saved at login) equal this fixed string.
        if (userAccount.length() >= 12 && userAccount.substring(1, 12).equals("12345678901")) {
            mTiLogoutLogin.setVisibility(View.VISIBLE);
            mTiPersonalizedRecommendations.setVisibility(View.VISIBLE);
            // A missing key reads as true, so recommendations start on. Accounts that fail the
            // check above never have the switch set from storage.
            boolean personalize_recommend_data = BaseStorage.getAppPrefs().getBoolean("personalize_recommend", true);
            blackListSwitch.setChecked(personalize_recommend_data);

        }

    }

    @Override
    public void observeViewModel(LogoutViewModel viewModel) {

    }

    @Override
    public Class<LogoutViewModel> viewModelClass() {
        return LogoutViewModel.class;
    }


    /**
     * Each listed id gets a click listener in the binding class. Dispatch below compares
     * view.getId() with the R ids.
     */
    @OnClick({R2.id.ti_change_pwd, R2.id.ti_about_version, R2.id.ti_check_update,  R2.id.tv_logout,R2.id.ti_frequently_asked_questions,R2.id.ti_logout_login})
    public void onViewClicked(View view) {

        int id = view.getId();
        // Going by the code, the row held in mTiChangePwd opens the measurement reminder page.
        if (id == R.id.ti_change_pwd) {
            //测量提醒
            String url = UrlBuilder.buildH5Url("/modules/cds.html#/measurementReminder");
            // Each web page opens the shared web view route, passing the built URL and a page
            // title as extras.
            ARouter.getInstance().build("/BasicCore/WVCommonActivity").withString("url", url).withString("title", "测量提醒").navigation();
        } else if (id == R.id.ti_about_version) {
            //服务条款
            String url = UrlBuilder.buildH5Url("/modules/cds.html#/blood_sugar_service");
            ARouter.getInstance().build("/BasicCore/WVCommonActivity").withString("url", url).withString("title", "服务条款").navigation();

        } else if (id == R.id.ti_check_update) {
            //检查更新
            AppUpgradeUtils.INSTANCE.checkAppVersion(true);
        }
        else if (id == R.id.tv_logout) {
            //退出登录
            observeToast();
        } else if (id == R.id.ti_frequently_asked_questions) {
            //常见问题
            String url = UrlBuilder.buildH5Url("/modules/cds.html#/common_problems_in_patients_with");
            ARouter.getInstance().build("/BasicCore/WVCommonActivity").withString("url", url).withString("title", "常见问题").navigation();

        } else if (id == R.id.ti_logout_login) {
            //注销
            new XPopup.Builder(SettingActivity.this).asConfirm("注销账号", "注销账号将删除账号相关信息以及解除相关关联账号且不可恢复，确认要注销吗?", this::cancelAccount).show();

        }
    }

    /**
     * Runs the same two calls as a confirmed logout, then sets "WhetherAccountCancelled" in app
     * preferences after the service call has returned.
     */
    private void cancelAccount() {
        getViewModel().logout();
        observeLoading();
        BaseStorage.getAppPrefs().putBoolean("WhetherAccountCancelled",true);

    }

    /**
     * Builds the logout confirmation dialog; nothing is logged out until the sure button is
     * tapped. Its text is set before show and its listeners after.
     */
    private void observeToast() {
        CustomAlertDialog2 exitDialog = new CustomAlertDialog2(this, R.layout.dialog_custom_alert);
        TextView tvAlert = (TextView) exitDialog.findViewById(R.id.tv_alert);
        TextView tvCancel = (TextView) exitDialog.findViewById(R.id.tv_cancel);
        exitDialog.findViewById(R.id.view);
        TextView tvVersionNo = (TextView) exitDialog.findViewById(R.id.tv_version_no);
        TextView tvSure = (TextView) exitDialog.findViewById(R.id.tv_sure);

        tvAlert.setText("退出登录");
        tvVersionNo.setText("您确定要退出当前账号吗？");
        tvSure.setText("退出");
        exitDialog.show();
        tvCancel.setOnClickListener(v -> exitDialog.dismiss());
        tvSure.setOnClickListener(v -> {
            // Order is view model logout, then the main service with this activity, then closing
            // the dialog.
            getViewModel().logout();
            observeLoading();
            exitDialog.dismiss();
        });
    }

    private void observeLoading() {
        // The main module's service is looked up by route. If none comes back, the view model
        // logout has still run, but the service step is skipped.
        IMainService service = (IMainService) ARouter.getInstance().build("/StaffsMainService/Module").navigation();
        if (service != null) {
            service.logout(this);
        }
    }

}
