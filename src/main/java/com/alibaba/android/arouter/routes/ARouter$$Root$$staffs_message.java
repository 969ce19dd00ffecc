/*
 * Maps ImMessage and StaffsMessage to their group classes. StaffsMessage is the group of the sole
 * provider in ARouter$$Providers$$staffs_message.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$staffs_message implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ImMessage", ARouter$$Group$$ImMessage.class);
    routes.put("StaffsMessage", ARouter$$Group$$StaffsMessage.class);
  }
}
