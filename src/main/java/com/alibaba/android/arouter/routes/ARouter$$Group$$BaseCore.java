/*
 * Fills the router's atlas with the eleven routes of the "BaseCore" group: ten activity screens
 * and one fragment, TreatmentReportListFragment. loadInto only writes into the map it is given, so
 * the caller owns that map and decides when the group is loaded. Calling it twice just rewrites
 * the same eleven keys with fresh RouteMeta objects. No route here declares parameter types, so
 * each one passes null for that argument.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.qualeza.bloodsugar2.basicres.business.SuccessTipActivityV2;
import com.qualeza.bloodsugar2.basicres.business.exerciseplan.ui.ExercisePlanDetailActivity;
import com.qualeza.bloodsugar2.basicres.business.exerciseplan.ui.ExercisePlanHistoryListActivity;
import com.qualeza.bloodsugar2.basicres.business.groupchat.ui.GroupChatListActivity;
import com.qualeza.bloodsugar2.basicres.business.groupchat.ui.GroupChatMemberActivity;
import com.qualeza.bloodsugar2.basicres.business.subsequentvisitdetail.ui.ReportSelectListActivity;
import com.qualeza.bloodsugar2.basicres.business.subsequentvisitdetail.ui.SubsequentVisitDetailActivity;
import com.qualeza.bloodsugar2.basicres.business.subsequentvisitdetail.ui.SubsequentVisitEditActivity;
import com.qualeza.bloodsugar2.basicres.business.treatmentreport.ui.TreatmentReportListFragment;
import com.qualeza.bloodsugar2.basicres.im.session.quickreply.OperateQuickReplyActivity;
import com.qualeza.bloodsugar2.basicres.ui.VideoBrowserActivity;

import java.util.Map;

/**
 * Holds no fields, so one instance can load any number of atlases.
 */
public class ARouter$$Group$$BaseCore implements IRouteGroup {
  /**
   * Each put uses a mixed-case "/BaseCore/Name" key, while RouteMeta gets the lowercase
   * "/basecore/name" path and the "basecore" group. The two strings differ: for example,
   * "/BaseCore/VideoBrowserActivity" versus "/basecore/videobrowseractivity". So code comparing a
   * RouteMeta path with these keys would have to ignore case.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments -1 and -2147483648 (Integer.MIN_VALUE) fill RouteMeta's priority and extra
    // slots, and every route in this group passes the same pair.
    atlas.put("/BaseCore/ExercisePlanDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ExercisePlanDetailActivity.class, "/basecore/exerciseplandetailactivity", "basecore", null, -1, -2147483648));
    atlas.put("/BaseCore/ExercisePlanHistoryListActivity", RouteMeta.build(RouteType.ACTIVITY, ExercisePlanHistoryListActivity.class, "/basecore/exerciseplanhistorylistactivity", "basecore", null, -1, -2147483648));
    atlas.put("/BaseCore/GroupChatListActivity", RouteMeta.build(RouteType.ACTIVITY, GroupChatListActivity.class, "/basecore/groupchatlistactivity", "basecore", null, -1, -2147483648));
    atlas.put("/BaseCore/GroupChatMemberActivity", RouteMeta.build(RouteType.ACTIVITY, GroupChatMemberActivity.class, "/basecore/groupchatmemberactivity", "basecore", null, -1, -2147483648));
    // If the atlas already holds one of these keys, Map.put replaces the earlier RouteMeta, so
    // whichever group writes a shared key last wins.
    atlas.put("/BaseCore/OperateQuickReplyActivity", RouteMeta.build(RouteType.ACTIVITY, OperateQuickReplyActivity.class, "/basecore/operatequickreplyactivity", "basecore", null, -1, -2147483648));
    atlas.put("/BaseCore/ReportSelectListActivity", RouteMeta.build(RouteType.ACTIVITY, ReportSelectListActivity.class, "/basecore/reportselectlistactivity", "basecore", null, -1, -2147483648));
    atlas.put("/BaseCore/SubsequentVisitDetailActivity", RouteMeta.build(RouteType.ACTIVITY, SubsequentVisitDetailActivity.class, "/basecore/subsequentvisitdetailactivity", "basecore", null, -1, -2147483648));
    atlas.put("/BaseCore/SubsequentVisitEditActivity", RouteMeta.build(RouteType.ACTIVITY, SubsequentVisitEditActivity.class, "/basecore/subsequentvisiteditactivity", "basecore", null, -1, -2147483648));
    atlas.put("/BaseCore/SuccessTipActivityV2", RouteMeta.build(RouteType.ACTIVITY, SuccessTipActivityV2.class, "/basecore/successtipactivityv2", "basecore", null, -1, -2147483648));
    // This is the only FRAGMENT entry in this group; every other line is built with
    // RouteType.ACTIVITY.
    atlas.put("/BaseCore/TreatmentReportListFragment", RouteMeta.build(RouteType.FRAGMENT, TreatmentReportListFragment.class, "/basecore/treatmentreportlistfragment", "basecore", null, -1, -2147483648));
    atlas.put("/BaseCore/VideoBrowserActivity", RouteMeta.build(RouteType.ACTIVITY, VideoBrowserActivity.class, "/basecore/videobrowseractivity", "basecore", null, -1, -2147483648));
  }
}
