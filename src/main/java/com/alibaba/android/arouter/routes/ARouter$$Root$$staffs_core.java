/*
 * Maps eleven group names to their group classes. Ten are the groups named by the providers in
 * ARouter$$Providers$$staffs_core, with IMSessionTransfer covering both the session-transfer and
 * consultation providers. StaffsCore has no provider entry there.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$staffs_core implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("AppParam", ARouter$$Group$$AppParam.class);
    routes.put("AppUseStatistics", ARouter$$Group$$AppUseStatistics.class);
    routes.put("IMBsEvaluation", ARouter$$Group$$IMBsEvaluation.class);
    routes.put("IMCheckRoomRemind", ARouter$$Group$$IMCheckRoomRemind.class);
    routes.put("IMDoctorRole", ARouter$$Group$$IMDoctorRole.class);
    routes.put("IMMsgHistory", ARouter$$Group$$IMMsgHistory.class);
    routes.put("IMProduct", ARouter$$Group$$IMProduct.class);
    routes.put("IMQuickReply", ARouter$$Group$$IMQuickReply.class);
    routes.put("IMSessionTransfer", ARouter$$Group$$IMSessionTransfer.class);
    routes.put("OpenAppPage", ARouter$$Group$$OpenAppPage.class);
    routes.put("StaffsCore", ARouter$$Group$$StaffsCore.class);
  }
}
