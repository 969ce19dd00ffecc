/*
 * Registers eleven service providers with ARouter: loadInto puts one RouteMeta per service
 * interface into the map the caller passes in, keyed by that interface's fully qualified name.
 * Each entry pairs an implementing class with a path whose first segment equals its group. Every
 * group used here is also listed by ARouter$$Root$$staffs_core. Only classes and strings are
 * recorded, so no service instance is created by this call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.qualetix.staffs.core.business.im.IMBsEvaluationServiceImpl;
import com.qualetix.staffs.core.business.im.IMCheckRoomRemindServiceImpl;
import com.qualetix.staffs.core.business.im.IMConsultationServiceImpl;
import com.qualetix.staffs.core.business.im.IMDoctorRoleServiceImpl;
import com.qualetix.staffs.core.business.im.IMMsgHistoryServiceImpl;
import com.qualetix.staffs.core.business.im.IMProductServiceImpl;
import com.qualetix.staffs.core.business.im.IMQuickReplyServiceImpl;
import com.qualetix.staffs.core.business.im.IMSessionTransferServiceImpl;
import com.qualetix.staffs.core.router.AppUpgradeServiceImpl;
import com.qualetix.staffs.core.router.AppUseStatisticsServiceImpl;
import com.qualetix.staffs.core.router.OpenAppPageServiceImpl;

import java.util.Map;

/**
 * Implements IProviderGroup so the router can find providers by interface name. The class holds no
 * state, and running loadInto again writes the same keys with equal values.
 */
public class ARouter$$Providers$$staffs_core implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Each put writes into a map owned by the caller. Because keys are interface names, a later
    // registration for the same interface, from this or any other provider group, replaces this
    // one. The last two build arguments, -1 and -2147483648 (Integer.MIN_VALUE), are the same in
    // every provider entry of these files and are passed through unchanged.
    providers.put("com.qualeza.bloodsugar2.basic.service.service.IMSessionTransferService", RouteMeta.build(RouteType.PROVIDER, IMSessionTransferServiceImpl.class, "/IMSessionTransfer/IMSessionTransferServiceImpl", "IMSessionTransfer", null, -1, -2147483648));
    providers.put("com.qualeza.bloodsugar2.basic.service.service.IMQuickReplyService", RouteMeta.build(RouteType.PROVIDER, IMQuickReplyServiceImpl.class, "/IMQuickReply/IMQuickReplyServiceImpl", "IMQuickReply", null, -1, -2147483648));
    // AppUpgradeServiceImpl is placed in the AppParam group rather than a group named after its
    // interface, so group-level lookups for it must use AppParam.
    providers.put("com.qualeza.bloodsugar2.basic.service.service.AppUpgradeService", RouteMeta.build(RouteType.PROVIDER, AppUpgradeServiceImpl.class, "/AppParam/AppUpgradeServiceImpl", "AppParam", null, -1, -2147483648));
    providers.put("com.qualeza.bloodsugar2.basic.service.service.IMCheckRoomRemindService", RouteMeta.build(RouteType.PROVIDER, IMCheckRoomRemindServiceImpl.class, "/IMCheckRoomRemind/IMCheckRoomRemindService", "IMCheckRoomRemind", null, -1, -2147483648));
    providers.put("com.qualeza.bloodsugar2.basic.service.service.IMBsEvaluationService", RouteMeta.build(RouteType.PROVIDER, IMBsEvaluationServiceImpl.class, "/IMBsEvaluation/IMBsEvaluationService", "IMBsEvaluation", null, -1, -2147483648));
    providers.put("com.qualeza.bloodsugar2.basic.service.service.IMMsgHistoryService", RouteMeta.build(RouteType.PROVIDER, IMMsgHistoryServiceImpl.class, "/IMMsgHistory/IMMsgHistoryServiceImpl", "IMMsgHistory", null, -1, -2147483648));
    providers.put("com.qualeza.bloodsugar2.basic.service.service.AppUseStatisticsService", RouteMeta.build(RouteType.PROVIDER, AppUseStatisticsServiceImpl.class, "/AppUseStatistics/AppUseStatisticsServiceImpl", "AppUseStatistics", null, -1, -2147483648));
    providers.put("com.qualeza.bloodsugar2.basic.service.service.OpenAppPageService", RouteMeta.build(RouteType.PROVIDER, OpenAppPageServiceImpl.class, "/OpenAppPage/OpenAppPageServiceImpl", "OpenAppPage", null, -1, -2147483648));
    providers.put("com.qualeza.bloodsugar2.basic.service.service.IMProductService", RouteMeta.build(RouteType.PROVIDER, IMProductServiceImpl.class, "/IMProduct/IMProductServiceImpl", "IMProduct", null, -1, -2147483648));
    providers.put("com.qualeza.bloodsugar2.basic.service.service.IMDoctorRoleService", RouteMeta.build(RouteType.PROVIDER, IMDoctorRoleServiceImpl.class, "/IMDoctorRole/IMDoctorRoleServiceImpl", "IMDoctorRole", null, -1, -2147483648));
    // This entry's path and group both use IMSessionTransfer instead of a segment of their own. As
    // a result, the consultation provider shares one route group with the IMSessionTransferService
    // entry above.
    providers.put("com.qualeza.bloodsugar2.basic.service.service.IMConsultationService", RouteMeta.build(RouteType.PROVIDER, IMConsultationServiceImpl.class, "/IMSessionTransfer/IMConsultationServiceImpl", "IMSessionTransfer", null, -1, -2147483648));
  }
}
