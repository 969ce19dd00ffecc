/*
 * Loads all 28 routes of the "Discover" group into the router's atlas: 26 activities plus the two
 * fragments DiscoverFragment and DiscoverPatientFragment. The targets come from many packages
 * (articles, evaluations, check rooms, doctor missions, shared documents, remote intervention,
 * orders, questionnaires, rwci), yet all share the one "discover" group string. One loadInto call
 * therefore puts every one of them into the map at once. loadInto keeps no state and only writes
 * to the caller's map. None of these routes declares parameter types, so each passes null there.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.qualetix.staffs.discover.ui.fragment.DiscoverFragment;
import com.qualetix.staffs.discover.ui.fragment.DiscoverPatientFragment;
import com.qualetix.staffs.discover.ui.article.liker.LikerMoreActivity;
import com.qualetix.staffs.discover.ui.article.list.ArticleListActivity;
import com.qualetix.staffs.discover.ui.bsevaluation.BsEvaluationListActivity;
import com.qualetix.staffs.discover.ui.bsevaluation.WVBsEvaluationActivity;
import com.qualetix.staffs.discover.ui.checkroom.CheckRoomActivity;
import com.qualetix.staffs.discover.ui.checkroomviprenew.CheckRoomVipRenewActivity;
import com.qualetix.staffs.discover.ui.checkroomviprenew.WVCheckRoomVipRenewActivity;
import com.qualetix.staffs.discover.ui.doctormission.ui.DoctorMissionActivity;
import com.qualetix.staffs.discover.ui.doctormission.ui.DoctorMissionHistoryActivity;
import com.qualetix.staffs.discover.ui.doctormission.ui.DoctorMissionListActivity;
import com.qualetix.staffs.discover.ui.doctormission.ui.NursePlanExecuteActivity;
import com.qualetix.staffs.discover.ui.document.file.SharedFileListActivity;
import com.qualetix.staffs.discover.ui.document.folder.SharedFolderListActivity;
import com.qualetix.staffs.discover.ui.myapp.recordbloodsugar.RecordBloodSugarActivity;
import com.qualetix.staffs.discover.ui.myapp.remoteintervention.EditOrAddAddressActivity;
import com.qualetix.staffs.discover.ui.myapp.remoteintervention.PaymentWasSuccessActivity;
import com.qualetix.staffs.discover.ui.myapp.remoteintervention.RemoteInterventionActivity;
import com.qualetix.staffs.discover.ui.myapp.remoteintervention.RemoteInterventionAddressActivity;
import com.qualetix.staffs.discover.ui.myapp.remoteintervention.WeChatPayActivity;
import com.qualetix.staffs.discover.ui.order.OrderListActivity;
import com.qualetix.staffs.discover.ui.order.OrderListInPatientActivity;
import com.qualetix.staffs.discover.ui.order.WVOrderDetailActivity;
import com.qualetix.staffs.discover.ui.questionnaire.QuestionnaireDetailActivity;
import com.qualetix.staffs.discover.ui.questionnaire.QuestionnaireHistoryListActivity;
import com.qualetix.staffs.discover.ui.rwci.RwciActivity;
import com.qualetix.staffs.discover.ui.rwci.WVRwciDetailActivity;

import java.util.Map;

/**
 * Has no fields, so instances are interchangeable and one can be created fresh for each load.
 */
public class ARouter$$Group$$Discover implements IRouteGroup {
  /**
   * Keys are the mixed-case "/Discover/Name" strings, while each RouteMeta stores the lowercase
   * "/discover/name" path and the group "discover". For example, the key
   * "/Discover/WeChatPayActivity" pairs with the path "/discover/wechatpayactivity".
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All 28 lines pass -1 and -2147483648 (Integer.MIN_VALUE) as RouteMeta's priority and extra,
    // so priority does not distinguish any route in this group.
    atlas.put("/Discover/ArticleListActivity", RouteMeta.build(RouteType.ACTIVITY, ArticleListActivity.class, "/discover/articlelistactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/BsEvaluationListActivity", RouteMeta.build(RouteType.ACTIVITY, BsEvaluationListActivity.class, "/discover/bsevaluationlistactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/CheckRoomActivity", RouteMeta.build(RouteType.ACTIVITY, CheckRoomActivity.class, "/discover/checkroomactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/CheckRoomVipRenewActivity", RouteMeta.build(RouteType.ACTIVITY, CheckRoomVipRenewActivity.class, "/discover/checkroomviprenewactivity", "discover", null, -1, -2147483648));
    // This is the first of the two FRAGMENT entries; it and DiscoverPatientFragment use
    // RouteType.FRAGMENT, while every other route here uses ACTIVITY.
    atlas.put("/Discover/DiscoverFragment", RouteMeta.build(RouteType.FRAGMENT, DiscoverFragment.class, "/discover/discoverfragment", "discover", null, -1, -2147483648));
    atlas.put("/Discover/DiscoverPatientFragment", RouteMeta.build(RouteType.FRAGMENT, DiscoverPatientFragment.class, "/discover/discoverpatientfragment", "discover", null, -1, -2147483648));
    // DoctorMissionActivity, DoctorMissionHistoryActivity and DoctorMissionListActivity are three
    // separate keys. A put with an existing key would replace its RouteMeta, so a new route here
    // needs a name not already used in the atlas.
    atlas.put("/Discover/DoctorMissionActivity", RouteMeta.build(RouteType.ACTIVITY, DoctorMissionActivity.class, "/discover/doctormissionactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/DoctorMissionHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, DoctorMissionHistoryActivity.class, "/discover/doctormissionhistoryactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/DoctorMissionListActivity", RouteMeta.build(RouteType.ACTIVITY, DoctorMissionListActivity.class, "/discover/doctormissionlistactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/EditOrAddAddressActivity", RouteMeta.build(RouteType.ACTIVITY, EditOrAddAddressActivity.class, "/discover/editoraddaddressactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/LikerMoreActivity", RouteMeta.build(RouteType.ACTIVITY, LikerMoreActivity.class, "/discover/likermoreactivity", "discover", null, -1, -2147483648));
    // NursePlanExecuteActivity comes from the doctormission package but is keyed by its class name
    // alone, so the key gives no hint of that package.
    atlas.put("/Discover/NursePlanExecuteActivity", RouteMeta.build(RouteType.ACTIVITY, NursePlanExecuteActivity.class, "/discover/nurseplanexecuteactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/OrderListActivity", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/discover/orderlistactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/OrderListInPatientActivity", RouteMeta.build(RouteType.ACTIVITY, OrderListInPatientActivity.class, "/discover/orderlistinpatientactivity", "discover", null, -1, -2147483648));
    // PaymentWasSuccessActivity and WeChatPayActivity come from the remoteintervention package,
    // not the order package.
    atlas.put("/Discover/PaymentWasSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, PaymentWasSuccessActivity.class, "/discover/paymentwassuccessactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/QuestionnaireDetailActivity", RouteMeta.build(RouteType.ACTIVITY, QuestionnaireDetailActivity.class, "/discover/questionnairedetailactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/QuestionnaireHistoryListActivity", RouteMeta.build(RouteType.ACTIVITY, QuestionnaireHistoryListActivity.class, "/discover/questionnairehistorylistactivity", "discover", null, -1, -2147483648));
    // RecordBloodSugarActivity comes from myapp.recordbloodsugar, while the two RemoteIntervention
    // activities come from myapp.remoteintervention; all of them still sit under "/Discover/".
    atlas.put("/Discover/RecordBloodSugarActivity", RouteMeta.build(RouteType.ACTIVITY, RecordBloodSugarActivity.class, "/discover/recordbloodsugaractivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/RemoteInterventionActivity", RouteMeta.build(RouteType.ACTIVITY, RemoteInterventionActivity.class, "/discover/remoteinterventionactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/RemoteInterventionAddressActivity", RouteMeta.build(RouteType.ACTIVITY, RemoteInterventionAddressActivity.class, "/discover/remoteinterventionaddressactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/RwciActivity", RouteMeta.build(RouteType.ACTIVITY, RwciActivity.class, "/discover/rwciactivity", "discover", null, -1, -2147483648));
    // SharedFileListActivity and SharedFolderListActivity come from separate document subpackages,
    // file and folder, yet share the one group.
    atlas.put("/Discover/SharedFileListActivity", RouteMeta.build(RouteType.ACTIVITY, SharedFileListActivity.class, "/discover/sharedfilelistactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/SharedFolderListActivity", RouteMeta.build(RouteType.ACTIVITY, SharedFolderListActivity.class, "/discover/sharedfolderlistactivity", "discover", null, -1, -2147483648));
    // The WV-prefixed activities are separate routes beside their non-prefixed counterparts, for
    // example WVBsEvaluationActivity next to BsEvaluationListActivity, each with its own key and
    // path.
    atlas.put("/Discover/WVBsEvaluationActivity", RouteMeta.build(RouteType.ACTIVITY, WVBsEvaluationActivity.class, "/discover/wvbsevaluationactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/WVCheckRoomVipRenewActivity", RouteMeta.build(RouteType.ACTIVITY, WVCheckRoomVipRenewActivity.class, "/discover/wvcheckroomviprenewactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/WVOrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, WVOrderDetailActivity.class, "/discover/wvorderdetailactivity", "discover", null, -1, -2147483648));
    atlas.put("/Discover/WVRwciDetailActivity", RouteMeta.build(RouteType.ACTIVITY, WVRwciDetailActivity.class, "/discover/wvrwcidetailactivity", "discover", null, -1, -2147483648));
    // Entries run in ASCII order of key, which is why the "WV..." lines come before
    // "WeChatPayActivity": uppercase 'V' sorts before lowercase 'e'. The order has no effect on
    // lookup, because each key is distinct.
    atlas.put("/Discover/WeChatPayActivity", RouteMeta.build(RouteType.ACTIVITY, WeChatPayActivity.class, "/discover/wechatpayactivity", "discover", null, -1, -2147483648));
  }
}
