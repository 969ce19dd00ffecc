/*
 * Copies the "patientId" and "patientName" intent extras into BsControlDetailActivity's fields
 * when ARouter injects it.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BsControlDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        BsControlDetailActivity substitute = (BsControlDetailActivity) target;
        // An extra missing from the intent leaves the matching field null.
        substitute.mPatientId = substitute.getIntent().getStringExtra("patientId");
        substitute.mPatientName = substitute.getIntent().getStringExtra("patientName");
    }
}
