/*
 * Maps five route group names to the group classes that hold their routes. Only Class objects are
 * stored, so no group is created here. Keys are case-sensitive strings, so the lowercase tag here
 * is a different key from Tag in ARouter$$Root$$staffs_contact.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$basic_core implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("BaseCore", ARouter$$Group$$BaseCore.class);
    routes.put("BasicCore", ARouter$$Group$$BasicCore.class);
    routes.put("IM", ARouter$$Group$$IM.class);
    routes.put("business", ARouter$$Group$$business.class);
    routes.put("tag", ARouter$$Group$$tag.class);
  }
}
