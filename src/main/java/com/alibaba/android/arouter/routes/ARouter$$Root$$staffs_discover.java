/*
 * Registers the Discover group class under its name, while the matching provider hook in
 * ARouter$$Providers$$staffs_discover adds no entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$staffs_discover implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("Discover", ARouter$$Group$$Discover.class);
  }
}
