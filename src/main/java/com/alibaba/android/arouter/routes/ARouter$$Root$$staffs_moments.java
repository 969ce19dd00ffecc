/*
 * Maps the group name Moments to its group class, storing only the Class object, while the
 * module's provider hook is empty.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$staffs_moments implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("Moments", ARouter$$Group$$Moments.class);
  }
}
