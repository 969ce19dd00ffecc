/*
 * Fills the success tip screen's title field from the title string extra of its launching intent,
 * after getting the serialization service from the router.
 */
package com.qualeza.bloodsugar2.basicres.business;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IdCardSubmitSuccessTips$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(final Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IdCardSubmitSuccessTips substitute = (IdCardSubmitSuccessTips) target;
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
