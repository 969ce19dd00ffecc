/*
 * Registers a single provider route for this group: when the router loads it into the atlas, the
 * key "/AppUseStatistics/AppUseStatisticsServiceImpl" maps to AppUseStatisticsServiceImpl, whose
 * RouteMeta carries the lower-case path and group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.qualetix.staffs.core.router.AppUseStatisticsServiceImpl;

import java.util.Map;

public class ARouter$$Group$$AppUseStatistics implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/AppUseStatistics/AppUseStatisticsServiceImpl", RouteMeta.build(RouteType.PROVIDER, AppUseStatisticsServiceImpl.class, "/appusestatistics/appusestatisticsserviceimpl", "appusestatistics", null, -1, -2147483648));
  }
}
