/*
 * Registers one provider, MessageModuleServiceImpl, under its interface's fully qualified name.
 * Its group, StaffsMessage, is also listed in ARouter$$Root$$staffs_message, next to ImMessage.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.qualetix.staffs.message.MessageModuleServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$staffs_message implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.qualetix.staffs.service.message.MessageModuleService", RouteMeta.build(RouteType.PROVIDER, MessageModuleServiceImpl.class, "/StaffsMessage/MessageModuleServiceImpl", "StaffsMessage", null, -1, -2147483648));
  }
}
