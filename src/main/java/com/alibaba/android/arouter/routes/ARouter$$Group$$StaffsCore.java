/*
 * Adds the 19 activity routes of the staffscore group to the map the router passes in: 18 numbered
 * system message detail screens and one list screen. Every entry has the ACTIVITY type, no
 * parameter map, and the same priority and extra values, so the rows differ only in target class
 * and path. The method only calls put, so equal keys already in the map are overwritten and
 * nothing is removed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail10Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail11Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail12Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail13Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail14Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail15Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail16Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail17Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail18Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail1Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail2Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail3Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail4Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail5Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail6Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail7Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail8Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail9Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgListActivity;

import java.util.Map;

/**
 * Has no fields, so every instance adds the same entries and can be reused for any map.
 */
public class ARouter$$Group$$StaffsCore implements IRouteGroup {
  /**
   * Starting from an empty map, one call leaves exactly 19 entries. A second call still leaves 19,
   * because put replaces the values for equal keys.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Rows follow the string order of the key, not numeric order. "SysMsgDetail10Activity" comes
    // before "SysMsgDetail1Activity" because, at the character after "SysMsgDetail1", '0' (0x30)
    // sorts before 'A' (0x41). The order makes no difference to a HashMap lookup.
    atlas.put("/StaffsCore/SysMsgDetail10Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail10Activity.class, "/staffscore/sysmsgdetail10activity", "staffscore", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsCore/SysMsgDetail11Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail11Activity.class, "/staffscore/sysmsgdetail11activity", "staffscore", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsCore/SysMsgDetail12Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail12Activity.class, "/staffscore/sysmsgdetail12activity", "staffscore", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsCore/SysMsgDetail13Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail13Activity.class, "/staffscore/sysmsgdetail13activity", "staffscore", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsCore/SysMsgDetail14Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail14Activity.class, "/staffscore/sysmsgdetail14activity", "staffscore", null, -1, Integer.MIN_VALUE));
    // Each detail row differs from the others only in its number. Adding a screen takes one more
    // import and one more put, with the class, the mixed case key and the lowercase path kept in
    // step.
    atlas.put("/StaffsCore/SysMsgDetail15Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail15Activity.class, "/staffscore/sysmsgdetail15activity", "staffscore", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsCore/SysMsgDetail16Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail16Activity.class, "/staffscore/sysmsgdetail16activity", "staffscore", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsCore/SysMsgDetail17Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail17Activity.class, "/staffscore/sysmsgdetail17activity", "staffscore", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsCore/SysMsgDetail18Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail18Activity.class, "/staffscore/sysmsgdetail18activity", "staffscore", null, -1, Integer.MIN_VALUE));
    // Details 1 through 9 follow 10 to 18 for the same reason. A screen numbered 19 would fall
    // between 18 and 1, since '9' (0x39) also sorts before 'A'.
    atlas.put("/StaffsCore/SysMsgDetail1Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail1Activity.class, "/staffscore/sysmsgdetail1activity", "staffscore", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsCore/SysMsgDetail2Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail2Activity.class, "/staffscore/sysmsgdetail2activity", "staffscore", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsCore/SysMsgDetail3Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail3Activity.class, "/staffscore/sysmsgdetail3activity", "staffscore", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsCore/SysMsgDetail4Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail4Activity.class, "/staffscore/sysmsgdetail4activity", "staffscore", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsCore/SysMsgDetail5Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail5Activity.class, "/staffscore/sysmsgdetail5activity", "staffscore", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsCore/SysMsgDetail6Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail6Activity.class, "/staffscore/sysmsgdetail6activity", "staffscore", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsCore/SysMsgDetail7Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail7Activity.class, "/staffscore/sysmsgdetail7activity", "staffscore", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsCore/SysMsgDetail8Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail8Activity.class, "/staffscore/sysmsgdetail8activity", "staffscore", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsCore/SysMsgDetail9Activity", RouteMeta.build(RouteType.ACTIVITY, SysMsgDetail9Activity.class, "/staffscore/sysmsgdetail9activity", "staffscore", null, -1, Integer.MIN_VALUE));
    // The list screen has its own key, separate from the detail screens. Its stored path
    // "/staffscore/sysmsglistactivity" is the lowercase copy, while the map key is
    // "/StaffsCore/SysMsgListActivity".
    atlas.put("/StaffsCore/SysMsgListActivity", RouteMeta.build(RouteType.ACTIVITY, SysMsgListActivity.class, "/staffscore/sysmsglistactivity", "staffscore", null, -1, Integer.MIN_VALUE));
  }
}
