/*
 * Registers a single provider route for this group: loading it puts IMDoctorRoleServiceImpl into
 * the atlas under "/IMDoctorRole/IMDoctorRoleServiceImpl", with the RouteMeta holding the
 * lower-case path and group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.qualetix.staffs.core.business.im.IMDoctorRoleServiceImpl;

import java.util.Map;

public class ARouter$$Group$$IMDoctorRole implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/IMDoctorRole/IMDoctorRoleServiceImpl", RouteMeta.build(RouteType.PROVIDER, IMDoctorRoleServiceImpl.class, "/imdoctorrole/imdoctorroleserviceimpl", "imdoctorrole", null, -1, -2147483648));
  }
}
