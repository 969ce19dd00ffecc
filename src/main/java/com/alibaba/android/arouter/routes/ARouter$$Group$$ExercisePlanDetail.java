/*
 * Registers the "ExercisePlanDetail" group's single provider route, ExercisePlanServiceImpl, in
 * the atlas passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.qualetix.staffs.contact.ui.patient.patientinfo.exerciseplan.ExercisePlanServiceImpl;

import java.util.Map;

public class ARouter$$Group$$ExercisePlanDetail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This key is distinct from "/BaseCore/ExercisePlanDetailActivity", so both can sit in one
    // atlas without either put replacing the other.
    atlas.put("/ExercisePlanDetail/ExercisePlanServiceImpl", RouteMeta.build(RouteType.PROVIDER, ExercisePlanServiceImpl.class, "/exerciseplandetail/exerciseplanserviceimpl", "exerciseplandetail", null, -1, -2147483648));
  }
}
