/*
 * Provider contract to open a patient's medical plan, or its process view, by patient base id.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMedicalPlanService extends IProvider {
    void openPlan(String patientBaseId);

    void openPlanProcess(String patientBaseId);
}
