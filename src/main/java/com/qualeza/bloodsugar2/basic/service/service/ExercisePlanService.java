/*
 * Provider contract to open an exercise plan's detail or history and to refresh it; each call
 * takes a string and an untyped Object.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ExercisePlanService extends IProvider {
    void openPlanDetail(String param1, Object param2);

    void openPlanHistory(String param1, Object param2);

    void refreshPlan(String param1, Object param2);
}
