/*
 * Registers a single provider, SVDetailServiceImpl, keyed by the SubsequentVisitDetailService
 * interface name, with path /SubsequentVisitDetail/SVDetailServiceImpl. Its group,
 * SubsequentVisitDetail, also appears in ARouter$$Root$$staffs_mission.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.qualetix.staffs.mission.ui.subsequentvisit.detail.SVDetailServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$staffs_mission implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.qualeza.bloodsugar2.basic.service.service.SubsequentVisitDetailService", RouteMeta.build(RouteType.PROVIDER, SVDetailServiceImpl.class, "/SubsequentVisitDetail/SVDetailServiceImpl", "SubsequentVisitDetail", null, -1, -2147483648));
  }
}
