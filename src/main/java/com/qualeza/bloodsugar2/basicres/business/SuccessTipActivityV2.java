/*
 * Success tip screen that shows a title with a main tip and a sub tip. Building its tip info also
 * posts a refresh event whose type is refreshString. initData reads refreshString, together with
 * the texts, from the bundle it is given.
 */
package com.qualeza.bloodsugar2.basicres.business;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.ui.common.AbsTipActivity;
import com.qualeza.bloodsugar2.common.app.AppEvent;

import org.greenrobot.eventbus.EventBus;

public class SuccessTipActivityV2 extends AbsTipActivity {


    private String title;
    private String tipMain;
    private String tipSub;
    private String refreshString;

    @Override
    public void initViewModel() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        title = savedInstanceState.getString("titleStr");
        tipMain = savedInstanceState.getString("tipMainStr");
        tipSub = savedInstanceState.getString("tipSubStr");
        refreshString = savedInstanceState.getString("refreshString");
    }

    @Override
    protected TipInfo getTipInfo() {
        observeLoading();
        return new TipInfo(title, R.mipmap.ic_submit_succeed, tipMain,
                tipSub, "");
    }

    private void observeLoading() {
        // A null or empty refreshString posts nothing, so a caller gets a refresh only by
        // supplying a type.
        if (!TextUtils.isEmpty(refreshString)){
            AppEvent.RefreshEvent refreshEvent = new AppEvent.RefreshEvent();
            refreshEvent.type = refreshString;
            EventBus.getDefault().post(refreshEvent);
        }
    }
}
