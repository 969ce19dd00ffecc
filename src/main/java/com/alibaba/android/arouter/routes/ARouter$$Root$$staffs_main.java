/*
 * Maps five group names to group classes. Four match the provider groups in
 * ARouter$$Providers$$staffs_main, while StaffsMain has no provider entry there. Only classes are
 * stored, and nothing is instantiated.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$staffs_main implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("DB_Service", ARouter$$Group$$DB_Service.class);
    routes.put("JPushService", ARouter$$Group$$JPushService.class);
    routes.put("StaffsMain", ARouter$$Group$$StaffsMain.class);
    routes.put("StaffsMainService", ARouter$$Group$$StaffsMainService.class);
    routes.put("SysMsg_Service", ARouter$$Group$$SysMsg_Service.class);
  }
}
