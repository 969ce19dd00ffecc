/*
 * Reads the "StartType" int extra from a MomentsMessageActivity's intent into mStartType when
 * ARouter injects it. The field's current value is used as the default when the extra is absent.
 */
package com.qualetix.staffs.moments.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MomentsMessageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MomentsMessageActivity substitute = (MomentsMessageActivity)target;
    substitute.mStartType = substitute.getIntent().getIntExtra("StartType", substitute.mStartType);
  }
}
