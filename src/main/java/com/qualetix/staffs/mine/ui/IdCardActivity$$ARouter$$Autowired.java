/*
 * Fills IdCardActivity's three routed fields from the launching intent's extras when ARouter
 * injects it. The two strings become null if absent, while identityType keeps its current value as
 * the default.
 */
package com.qualetix.staffs.mine.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IdCardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IdCardActivity substitute = (IdCardActivity)target;
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.idCard = substitute.getIntent().getStringExtra("idCard");
    substitute.identityType = substitute.getIntent().getIntExtra("identityType", substitute.identityType);
  }
}
