/*
 * Serves as the base for a fixed tip screen with a title, icon, main and sub text, and an optional
 * button. All of these come from the TipInfo a subclass returns from getTipInfo, which initView
 * reads once to fill the views. initData runs ARouter injection on the activity's fields. A tap on
 * the button calls observeToast, which does nothing unless a subclass overrides it.
 */
package com.qualeza.bloodsugar2.basicres.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.R2;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2;

public abstract class AbsTipActivity extends BaseMvvmActivityV2<AbsTipVM> {
    @BindView(R2.id.titlebar)
    protected TitleBar mTitlebar;
    @BindView(R2.id.iv_tip)
    protected ImageView mIvTip;
    @BindView(R2.id.tv_main_tip)
    protected TextView mTvMainTip;
    @BindView(R2.id.tv_sub_tip)
    protected TextView mTvSubTip;
    @BindView(R2.id.btn_next)
    protected Button mBtnNext;
    @BindView(R2.id.cl_content)
    protected ConstraintLayout mClContent;

    @Override
    public void initData(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_tip;
    }

    @Override
    public Class<AbsTipVM> viewModelClass() {
        return AbsTipVM.class;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // getTipInfo must not return null here, since its fields are read directly.
        TipInfo info = getTipInfo();
        mTitlebar.setTitle(info.title);
        mIvTip.setImageResource(info.iconRes);
        mTvMainTip.setText(info.mainTip);
        mTvSubTip.setText(info.subTip);
        mBtnNext.setText(info.buttonText);
        // TextUtils.isEmpty treats both null and "" as empty, so either value hides the button and
        // attaches no listener.
        if (TextUtils.isEmpty(info.buttonText)) {
            mBtnNext.setVisibility(View.GONE);
        } else {
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnNext.setOnClickListener(this::onBtnNextClick);
        }
    }

    private void onBtnNextClick(View view) {
        observeToast();
    }

    protected abstract TipInfo getTipInfo();

    protected void observeToast() {
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void observeViewModel(AbsTipVM viewModel) {
    }

    /**
     * Plain holder for the page texts. As a non-static inner class it can only be created with an
     * enclosing AbsTipActivity, which a subclass's own methods supply implicitly.
     */
    public class TipInfo {
        String title;
        int iconRes;
        String mainTip;
        String subTip;
        String buttonText;

        public TipInfo(String title, int iconRes, String mainTip, String subTip, String buttonText) {
            this.title = title;
            this.iconRes = iconRes;
            this.mainTip = mainTip;
            this.subTip = subTip;
            this.buttonText = buttonText;
        }
    }
}
