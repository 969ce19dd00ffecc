/*
 * Implements OpenAppPageService by routing to the patient info screen through ARouter, passing the
 * patient id as the "patientId" string extra.
 */
package com.qualetix.staffs.core.router;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basic.service.service.OpenAppPageService;

public class OpenAppPageServiceImpl implements OpenAppPageService {
    /**
     * No setup is needed, so init does nothing.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void openPage(String patientId) {
        ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
                .withString("patientId", patientId)
                .navigation();
    }
}
