/*
 * Maps StaffsMission and SubsequentVisitDetail to their group classes. SubsequentVisitDetail is
 * the group used by the provider in ARouter$$Providers$$staffs_mission.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$staffs_mission implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("StaffsMission", ARouter$$Group$$StaffsMission.class);
    routes.put("SubsequentVisitDetail", ARouter$$Group$$SubsequentVisitDetail.class);
  }
}
