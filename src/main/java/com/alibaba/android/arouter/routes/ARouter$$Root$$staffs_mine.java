/*
 * Maps the one group name GroupMine to its group class, while this module's provider hook
 * registers nothing.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$staffs_mine implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("GroupMine", ARouter$$Group$$GroupMine.class);
  }
}
