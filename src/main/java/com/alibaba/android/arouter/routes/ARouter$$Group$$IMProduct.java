/*
 * Registers a single provider route for this group: loading it maps
 * "/IMProduct/IMProductServiceImpl" in the atlas to IMProductServiceImpl, with the RouteMeta
 * holding the lower-case path and group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.qualetix.staffs.core.business.im.IMProductServiceImpl;

import java.util.Map;

public class ARouter$$Group$$IMProduct implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/IMProduct/IMProductServiceImpl", RouteMeta.build(RouteType.PROVIDER, IMProductServiceImpl.class, "/improduct/improductserviceimpl", "improduct", null, -1, -2147483648));
  }
}
