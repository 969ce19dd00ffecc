/*
 * Registers the "DB_Service" group's single provider route, DBServiceImpl, in the atlas map passed
 * to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.qualetix.staffs.main.router.DBServiceImpl;

import java.util.Map;

public class ARouter$$Group$$DB_Service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name given to RouteMeta is the lowercase "db_service", with the underscore kept.
    atlas.put("/DB_Service/DBServiceImpl", RouteMeta.build(RouteType.PROVIDER, DBServiceImpl.class, "/db_service/dbserviceimpl", "db_service", null, -1, -2147483648));
  }
}
