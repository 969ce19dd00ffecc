/*
 * Maps the one group name GroupStatistics to its group class, while
 * ARouter$$Providers$$staffs_statistics adds no providers for this module.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$staffs_statistics implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("GroupStatistics", ARouter$$Group$$GroupStatistics.class);
  }
}
