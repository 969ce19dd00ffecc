/*
 * Success tip screen that shows a title with a main tip and a sub tip. Each time its tip info is
 * built, it posts a refresh event of type outPatientPlan on the default EventBus. start puts the
 * three texts into the intent as extras named titleStr, tipMainStr and tipSubStr.
 */
package com.qualeza.bloodsugar2.basicres.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.ui.common.AbsTipActivity;
import com.qualeza.bloodsugar2.common.app.AppEvent;

import org.greenrobot.eventbus.EventBus;

public class SuccessTipActivity extends AbsTipActivity {


    private String title;
    private String tipMain;
    private String tipSub;

    @Override
    public void initViewModel() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        title = savedInstanceState.getString("titleStr");
        tipMain = savedInstanceState.getString("tipMainStr");
        tipSub = savedInstanceState.getString("tipSubStr");

    }

    @Override
    protected TipInfo getTipInfo() {
        // Posts the event on every call to this method, not just once for the screen.
        observeLoading();
        return new TipInfo(title, R.mipmap.ic_submit_succeed, tipMain,
                tipSub, "");
    }

    private void observeLoading() {
        AppEvent.RefreshEvent refreshEvent = new AppEvent.RefreshEvent();
        refreshEvent.type = "outPatientPlan";
        EventBus.getDefault().post(refreshEvent);
    }

    public static void start(Context context, String titleStr, String tipMainStr, String tipSubStr) {
        Intent intent = new Intent(context, SuccessTipActivity.class);
        intent.putExtra("titleStr", titleStr);
        intent.putExtra("tipMainStr", tipMainStr);
        intent.putExtra("tipSubStr", tipSubStr);
        context.startActivity(intent);
    }
}
