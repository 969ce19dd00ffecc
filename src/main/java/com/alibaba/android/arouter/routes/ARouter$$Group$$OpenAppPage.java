/*
 * Adds one provider route to the map passed in when the router loads this group. Its key is the
 * mixed case "/OpenAppPage/OpenAppPageServiceImpl", and whatever the map already holds is left in
 * place.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.qualetix.staffs.core.router.OpenAppPageServiceImpl;

import java.util.Map;

public class ARouter$$Group$$OpenAppPage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its mixed case, while the stored path and group name ("openapppage") are
    // lowercase.
    atlas.put("/OpenAppPage/OpenAppPageServiceImpl", RouteMeta.build(RouteType.PROVIDER, OpenAppPageServiceImpl.class, "/openapppage/openapppageserviceimpl", "openapppage", null, -1, Integer.MIN_VALUE));
  }
}
