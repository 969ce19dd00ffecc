/*
 * Web-view page that shows one follow-up plan's detail, reusing the common web-view activity with
 * its own layout; callers pass the page URL and title as the url and title extras.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo;

import android.content.Context;
import android.content.Intent;

import com.qualetix.staffs.contact.R;
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity;

public class WVFollowUpPlanDetailActivity extends WVCommonActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WVFollowUpPlanDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_follow_up_plan_detail_wv;
    }

    /**
     * Registers no JS handlers beyond those the base class sets up.
     */
    @Override
    public void initJsBridge() {
        super.initJsBridge();

    }
}
