/*
 * Copies launch extras from a MomentsActivity's intent into its fields when ARouter injects it.
 * "singleMomentId", "doctorId" and "author" become strings, and "StartType" and "type" become
 * ints.
 */
package com.qualetix.staffs.moments.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MomentsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MomentsActivity substitute = (MomentsActivity)target;
    substitute.mSingleMomentId = substitute.getIntent().getStringExtra("singleMomentId");
    // The field's current value is passed as the default, so a missing int extra leaves the field
    // as it was.
    substitute.mStartType = substitute.getIntent().getIntExtra("StartType", substitute.mStartType);
    substitute.mDoctorId = substitute.getIntent().getStringExtra("doctorId");
    substitute.mAuthor = substitute.getIntent().getStringExtra("author");
    substitute.mType = substitute.getIntent().getIntExtra("type", substitute.mType);
  }
}
