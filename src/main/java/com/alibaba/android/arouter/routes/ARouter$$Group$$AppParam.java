/*
 * Adds the single provider route of the "AppParam" group, AppUpgradeServiceImpl, to the atlas map
 * the router passes to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.qualetix.staffs.core.router.AppUpgradeServiceImpl;

import java.util.Map;

public class ARouter$$Group$$AppParam implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps mixed case, while the path given to RouteMeta is all lowercase.
    atlas.put("/AppParam/AppUpgradeServiceImpl", RouteMeta.build(RouteType.PROVIDER, AppUpgradeServiceImpl.class, "/appparam/appupgradeserviceimpl", "appparam", null, -1, -2147483648));
  }
}
