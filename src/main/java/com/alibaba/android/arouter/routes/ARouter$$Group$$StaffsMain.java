/*
 * Adds three activity routes for the staffsmain group (login, main and a reports screen) to the
 * map passed in. None declares parameters, and all share the same priority and extra values.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.qualetix.staffs.main.ui.login.LoginActivity;
import com.qualetix.staffs.main.ui.main.MainActivity;
import com.qualetix.staffs.main.ui.web.ReportedsActivity;

import java.util.Map;

public class ARouter$$Group$$StaffsMain implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/StaffsMain/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/staffsmain/loginactivity", "staffsmain", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsMain/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/staffsmain/mainactivity", "staffsmain", null, -1, Integer.MIN_VALUE));
    // ReportedsActivity here and ReportedActivity in the staffscontact group have keys that differ
    // in both group prefix and spelling. If both groups load into one map, neither replaces the
    // other.
    atlas.put("/StaffsMain/ReportedsActivity", RouteMeta.build(RouteType.ACTIVITY, ReportedsActivity.class, "/staffsmain/reportedsactivity", "staffsmain", null, -1, Integer.MIN_VALUE));
  }
}
