/*
 * Maps the single group name GroupBs to ARouter$$Group$$GroupBs in the caller's map, storing only
 * the class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$staffs_bs implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("GroupBs", ARouter$$Group$$GroupBs.class);
  }
}
