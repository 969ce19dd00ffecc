package com.qualetix.staffs.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.mine.MineBuildConfig;
import com.qualetix.staffs.mine.R;
import com.qualetix.staffs.mine.R2;
import com.qualetix.staffs.service.IMainService;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.AppInfo;
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity;

/**
 * 关于我们
 *
 */
public class AboutVersionActivity extends BaseBusinessActivity {
    @BindView(R2.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R2.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R2.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R2.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R2.id.tv_company)
    TextView mTvCompany;
    @BindView(R2.id.tv_copyright)
    TextView mTvCopyright;

    @Override
    public int bindLayout() {
        return R.layout.activity_about_version;
    }

    @Override
    public void initData(Bundle savedState) {

    }

    @Override
    public void initView(Bundle savedState, View contentView) {
        IMainService mainService = (IMainService) ARouter.getInstance()
                .build("/StaffsMainService/Module").navigation();

        // When the service lookup yields null the id is 0, and setImageResource(0) leaves the logo
        // empty rather than failing.
        int logoResId = mainService != null ? mainService.resIdAppLogo() : 0;
        mIvLogo.setImageResource(logoResId);

        String versionName = AppInfo.getVersionName();
        mTvVersionName.setText(versionName);

        String copyright = "1.0.2";

        // With the build switch on, the text becomes the fixed rights notice followed by the build
        // date in parentheses; otherwise the preset string is shown.
        if (MineBuildConfig.DEFAULT_SWITCH) {
            copyright = "2019 All Rights Reserved." + "(" + MineBuildConfig.BUILD_DATE + ")";
        }
        mTvCopyright.setText(copyright);
    }

    @Override
    public void doBusiness() {

    }
}
