/*
 * Registers four service providers with ARouter by putting one RouteMeta per interface name into
 * the caller's map. Every group named here is also listed by ARouter$$Root$$staffs_main, which
 * additionally lists StaffsMain, a group with no provider in this file.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.qualetix.staffs.main.router.DBServiceImpl;
import com.qualetix.staffs.main.router.JPushServiceImpl;
import com.qualetix.staffs.main.router.MainService;
import com.qualetix.staffs.main.router.SysMsgServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$staffs_main implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.qualetix.staffs.service.IMainService", RouteMeta.build(RouteType.PROVIDER, MainService.class, "/StaffsMainService/Module", "StaffsMainService", null, -1, -2147483648));
    providers.put("com.qualeza.bloodsugar2.basic.service.service.ISysMsgService", RouteMeta.build(RouteType.PROVIDER, SysMsgServiceImpl.class, "/SysMsg_Service/DBServiceImpl", "SysMsg_Service", null, -1, -2147483648));
    // The key string includes the generic type argument in angle brackets. Only a lookup that uses
    // this exact text, type argument included, reaches DBServiceImpl.
    providers.put("com.qualeza.bloodsugar2.basic.service.service.IDBService<com.qualetix.staffs.core.bean.contact.director.DaoSession>", RouteMeta.build(RouteType.PROVIDER, DBServiceImpl.class, "/DB_Service/DBServiceImpl", "DB_Service", null, -1, -2147483648));
    providers.put("com.qualetix.staffs.service.message.JPushService", RouteMeta.build(RouteType.PROVIDER, JPushServiceImpl.class, "/JPushService/JPushServiceImpl", "JPushService", null, -1, -2147483648));
  }
}
