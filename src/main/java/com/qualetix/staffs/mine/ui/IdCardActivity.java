/*
 * Shows and submits an identity document, building on BaseIdCardActivity. The routed type, idCard
 * and identityType are copied into base-class fields before the base sets up its views. doBusiness
 * either shows the passed-in values directly (type "3") or asks UserInfoViewModel to load them.
 * observeToast either reopens this screen with type "3" (type "1") or submits to the view model.
 * type must be non-null, since every branch calls type.equals on it.
 */
package com.qualetix.staffs.mine.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.core.bean.UserBean;
import com.qualetix.staffs.mine.viewmodel.UserInfoViewModel;
import com.qualeza.bloodsugar2.basicres.constants.CertificateType;
import com.qualeza.bloodsugar2.basicres.business.BaseIdCardActivity;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.qualeza.bloodsugar2.common.util.NumberUtils;

public class IdCardActivity extends BaseIdCardActivity<UserInfoViewModel> {
    String type;

    String idCard;

    int identityType;

    @Override
    public void initView(Bundle savedState, View contentView) {
        // These are assigned before super.initView runs, so they are already set when it executes.
        infoType = type;
        idCardLabel = idCard;
        idTypeCode = identityType;
        super.initView(savedState, contentView);
    }

    private void setLoadingState(LoadingPage.ErrorType errorType){
        mLoadingPage.showError(errorType);
    }

    @Override
    protected void onViewModelInitialized() {
        getViewModel().pageState.observe(this, this::setLoadingState);
    }

    @Override
    public Class viewModelClass() {
        return UserInfoViewModel.class;
    }

    @Override
    public void observeViewModel(UserInfoViewModel viewModel) {
        getViewModel().userInfo.observe(this, this::showIdCardInfo);
        getViewModel().errorMessage.observe(this, this::onSubmitSuccess);
    }

    @Override
    protected void observeToast() {
        // With type "1", a new instance opens with type "3" and carries the loaded number and type
        // code, so its doBusiness shows them without a load.
        if (type.equals("1")) {
            ARouter.getInstance()
                    .build("/GroupMine/IdCardActivity")
                    .withString("type", "3")
                    .withString("idCard", idCardSerial)
                    .withInt("identityType", idTypeValue)
                    .navigation();
        } else {
            getViewModel().submitIdCard(this, true, idTypeValue, idCardNumber);
        }
    }

    private void showIdCardInfo(UserBean userBean) {
        mLoadingPage.showContent();

        idCardSerial = userBean.getIdentityNumber();

        // When type "1" finds no stored number, the screen switches to type "2" and rebuilds its
        // title bar. A later observeToast call then submits to the view model instead of reopening
        // the screen.
        if (type.equals("1") && TextUtils.isEmpty(userBean.getIdentityNumber())) {
            type = "2";
            infoType = "2";
            initTitleBar(mTitlebar);
        }
        refreshViews();

        if (!TextUtils.isEmpty(userBean.getIdentityType())) {
            mTvIdType.setText(CertificateType.labelFromCode(userBean.getIdentityType()));
            idTypeValue = NumberUtils.parseIntSafe(userBean.getIdentityType());
        }
        mEtIdCard.setText(TextUtils.isEmpty(idCardSerial) ? "" : idCardSerial);
    }


    private void onSubmitSuccess(String result) {
        // Type "4" returns RESULT_OK to the caller. Other types open the tips screen, titled as a
        // modification for type "3" and as a submission otherwise.
        if (type.equals("4")) {
            setResult(Activity.RESULT_OK);
        } else {
            ARouter.getInstance()
                    .build("/business/IdCardSubmitSuccessTips")
                    .withString("title", type.equals("3") ? "修改成功" : "提交" + "成功")
                    .navigation();
        }

        ActivityUtils.finishActivity(IdCardActivity.class);
        finish();
    }

    @Override
    public void doBusiness() {
        super.doBusiness();

        if (type.equals("3")) {
            mLoadingPage.showContent();

            mEtIdCard.setText(idCard);
            mTvIdType.setText(CertificateType.labelFromCode("" + identityType));
            refreshViews();
        } else {
            getViewModel().loadIdCard(this, false);
        }
    }
}
