/*
 * Copies the "patientId" intent extra into PatientMeasureSchemaActivity when ARouter injects it.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PatientMeasureSchemaActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PatientMeasureSchemaActivity substitute = (PatientMeasureSchemaActivity) target;
        // A missing extra leaves mPatientId null, and that null is passed on to the schema fetch.
        substitute.mPatientId = substitute.getIntent().getStringExtra("patientId");
    }
}
