/*
 * Fills MessageHistoryActivity's @Autowired fields from the string extras of its launching Intent,
 * one extra per field, keyed by the field name. The key for sessionTilte keeps that spelling, so a
 * sender using "sessionTitle" would not reach it. A missing extra leaves its field null. The
 * activity triggers this by calling ARouter's inject in initData, and the fields must be filled
 * before they are read.
 */
package com.qualeza.bloodsugar2.basicres.im.session;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageHistoryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageHistoryActivity substitute = (MessageHistoryActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.participant1UserType = substitute.getIntent().getStringExtra("participant1UserType");
    substitute.participant1UserId = substitute.getIntent().getStringExtra("participant1UserId");
    substitute.participant2UserType = substitute.getIntent().getStringExtra("participant2UserType");
    substitute.participant2UserId = substitute.getIntent().getStringExtra("participant2UserId");
    substitute.sessionId = substitute.getIntent().getStringExtra("sessionId");
    substitute.sessionTilte = substitute.getIntent().getStringExtra("sessionTilte");
  }
}
