/*
 * Web-view page listing a patient's follow-up plans, which opens a detail page when the web
 * content calls the gotoCheckPlanDetail bridge handler. readIntent stores the patient display name
 * and the app role from shared preferences before the bridge handler can use them. The handler
 * parses the JSON payload, maps its scene type to a TaskType, and picks a role-based base URL and
 * a title for that type. It then appends patient and plan parameters as a query string and starts
 * WVFollowUpPlanDetailActivity with the resulting url and title extras.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualetix.staffs.contact.R;
import com.qualetix.staffs.core.bean.wv.WVFollowUpListBean;
import com.qualetix.staffs.core.util.ProtocolUrls;
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils;
import com.qualeza.bloodsugar2.basicres.constants.TaskType;
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder;
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity;
import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.GsonUtils;
import com.qualeza.bloodsugar2.common.util.NumberUtils;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback;

public class WVFollowUpPlanListActivity extends WVCommonActivity {

    /**
     * Role id read from shared preferences in readIntent; RoleUtils.Role.fromId turns it into the
     * role that selects the follow-up URL.
     */
    private int appRole;

    /**
     * The titleName extra carries the patient name that handleOpenApp later prefixes to every
     * detail-page title.
     */
    public static void start(Context context, String url, String title, String name) {
        Intent intent = new Intent(context, WVFollowUpPlanListActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("titleName", name);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_follow_up_plan_list_wv;
    }

    /**
     * Stays null when the intent has no extras, and is then concatenated as "null" into detail
     * titles.
     */
    private String titleName;

    @Override
    protected void readIntent() {
        super.readIntent();
        //获取参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            titleName = bundle.getString("titleName");
        }
        appRole = SpHelper.getInstance().getInt("appRole");
    }

    @Override
    public void initJsBridge() {
        super.initJsBridge();
        // Web content calls gotoCheckPlanDetail with a JSON plan record; the callback c is passed
        // along but never answered.
        mWebView.registerHandler("gotoCheckPlanDetail", (p, c) -> WVFollowUpPlanListActivity.this.handleOpenApp(p, c));
    }

    /**
     * Does nothing for an empty payload, for a parsed bean that CollectionUtils treats as empty,
     * or for a blank sceneType.
     */
    private void handleOpenApp(String p, JsCallback c) {
        if (!TextUtils.isEmpty(p)) {
            WVFollowUpListBean data = GsonUtils.fromJson(p, WVFollowUpListBean.class);
            if (!CollectionUtils.isEmpty(data) && !TextUtils.isEmpty(data.getSceneType())) {
                // sceneType arrives as a string and is parsed with parseIntSafe before
                // TaskType.fromCode maps the number to a task type.
                TaskType taskType = TaskType.fromCode(NumberUtils.parseIntSafe(data.getSceneType()));

                // Task types that no case below lists keep these empty values, so the detail page
                // then gets only the query string as its url.
                String url = "";
                String title = "";
                String reportId = data.getReportId();

                // Most cases share the outpatient follow-up URL and differ only in how they build
                // the title; only the MEN_ZHEN_FOLLOW_UP and RESEARCH_MENZHEN cases use the
                // follow-up service URL.
                switch (taskType) {
                    case FOLLOW_UP_SINGLE:
                    case FOLLOW_UP_GROUP:
                    case FOLLOW_UP_INTERVENE_SINGLE:
                    case FOLLOW_UP_INTERVENE_GROUP:
                    case PRECISE_ADJUSTMENT_MEDICINE_SCENE:
                    case GESTATION_SCENE:
                    case SECOND_KIND_DOCTOR_FOLLOW_UP_SCENE:
                    case SECOND_KIND_DOCTOR_FOLLOW_UP_SCENE_SINGLE:
                    case REMISSION_CURE_SINGLE:
                    case REMISSION_CURE_GROUP:
                    case INSULIN_TAPERING_AND_NEEDLE_STOPPING_INTERVENTION_SINGLE:
                    case INSULIN_TAPERING_AND_NEEDLE_STOPPING_INTERVENTION_RESEARCH:
                    case MEDICAL_LOSS_WEIGHT:
                    case MEDICAL_WEIGHT_LOSS_RESEARCH:
                    case SUGAR_SCONTROL_REPORT:
                        url = ProtocolUrls.getOutpatientFollowupUrl(RoleUtils.Role.fromId(appRole));
                        // The title is the patient name, then 的, then the plan name from the task
                        // type, for example "<name>的" followed by getPlanName().
                        title = titleName + "的" + taskType.getPlanName();
                        break;
                    case INTERVENE://干预
                        url = ProtocolUrls.getOutpatientFollowupUrl(RoleUtils.Role.fromId(appRole));
                        // The intervene, outpatient, discharge and community cases take their
                        // suffix from string resources instead of the task type's plan name.
                        title = titleName + "的" + getString(R.string.follow_up_intervene);
                        break;
                    case TRIAL_OWN:
                    case TRIAL_RENT:
                    case BLOOD_SUGAR_LOBBYING_MONITOR_SINGLE:
                    case BLOOD_SUGAR_LOBBYING_MONITOR_RESEARCH:
                        url = ProtocolUrls.getOutpatientFollowupUrl(RoleUtils.Role.fromId(appRole));
                        title = titleName + "的" + taskType.getPlanName();
                        break;
                    case MEN_ZHEN_FOLLOW_UP://门诊随访
                    case RESEARCH_MENZHEN:
                        url = ProtocolUrls.getOutpatientFollowupServiceUrl(RoleUtils.Role.fromId(appRole));
                        title = titleName + "的" + getString(R.string.follow_up_men_zhen);
                        break;
                    case PATIENT_TEACH://患教
                    case OUT_HOSPITAL_MANAGE:
                    case OUT_HOSPITAL_RESEARCH:
                        url = ProtocolUrls.getOutpatientFollowupUrl(RoleUtils.Role.fromId(appRole));
                        title = titleName + "的" + getString(R.string.follow_up_chu_yuan);
                        break;
                    case COMMUNITY_MEN_ZHEN:
                        url = ProtocolUrls.getOutpatientFollowupUrl(RoleUtils.Role.fromId(appRole));
                        title = titleName + "的" + getString(R.string.follow_up_out_patient);
                        break;
                }

                // sceneType is rebuilt from taskType.getCode() rather than copied from the
                // payload, so the detail page receives the code that TaskType mapped.
                String param = UrlParamBuilder.newInstance()
                        .put("patientId", data.getPatientId())
                        .put("sceneName", data.getSceneName())
                        .put("followupPlanNo", data.getFollowupPlanNo())
                        .put("reportId", reportId)
                        .put("sceneType", taskType.getCode() + "")
                        .toQueryString();
                Intent intent = new Intent(this, WVFollowUpPlanDetailActivity.class);
                // The query string is appended straight to the base URL, so url holds base plus
                // the patientId, sceneName, followupPlanNo, reportId and sceneType parameters.
                intent.putExtra("url", url + param);
                intent.putExtra("title", title);
                ActivityUtils.startActivity(this, intent);
            }
        }
    }
}
