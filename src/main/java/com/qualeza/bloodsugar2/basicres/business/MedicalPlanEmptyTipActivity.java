/*
 * Tip screen shown when a patient has no medication plan note; it is launched through start, which
 * puts the patient ID into an extra. initData reads the ID back. getTipInfo offers the add action
 * label only to the community leader role. observeToast opens the plan for that patient through
 * the routed medical plan service.
 */
package com.qualeza.bloodsugar2.basicres.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basic.service.service.IMedicalPlanService;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils;
import com.qualeza.bloodsugar2.basicres.ui.common.AbsTipActivity;
import com.qualeza.bloodsugar2.common.util.SpHelper;

public class MedicalPlanEmptyTipActivity extends AbsTipActivity {
    private String patientId;

    @Override
    public int bindLayout() {
        return R.layout.activity_medical_plan_tip;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            // Stays null when the intent has no extras, and observeToast then passes null to
            // openPlan.
            patientId = arguments.getString("patientId");
        }
    }

    public static void start(Context mContext, String patientId) {
        Intent intent = new Intent(mContext, MedicalPlanEmptyTipActivity.class);
        intent.putExtra("patientId", patientId);
        mContext.startActivity(intent);
    }

    @Override
    protected TipInfo getTipInfo() {
        // The role comes from the stored appRole integer; any role other than community leader
        // gets an empty action label.
        boolean isHealthLeader = RoleUtils.Role.fromId(SpHelper.getInstance().getInt("appRole")) == RoleUtils.Role.CMNT_LEADER;
        return new TipInfo(getString(R.string.lebel_medical_plan),
                R.mipmap.ic_tip_edit,
                "",
                "当前患者还没有用药方案备忘 ",
                isHealthLeader ? "添加用药方案备忘" : "");
    }

    @Override
    protected void observeToast() {
        ((IMedicalPlanService) ARouter.getInstance().build("/MedicalPlan_Service/MedicalPlanServiceImpl")
                .navigation())
                .openPlan(patientId);
    }
    @Override
    public void initViewModel() {
    }
}
