/*
 * Adds five group names to the caller's map, each pointing at the group class that lists its
 * routes. A put whose name is already present, from this or another root, replaces the earlier
 * class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$staffs_contact implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ExercisePlanDetail", ARouter$$Group$$ExercisePlanDetail.class);
    routes.put("GroupChat", ARouter$$Group$$GroupChat.class);
    routes.put("StaffsContact", ARouter$$Group$$StaffsContact.class);
    routes.put("Tag", ARouter$$Group$$Tag.class);
    routes.put("TreatmentReport", ARouter$$Group$$TreatmentReport.class);
  }
}
