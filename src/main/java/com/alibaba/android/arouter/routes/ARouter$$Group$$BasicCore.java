/*
 * Loads the seven activity routes of the "BasicCore" group into the router's atlas. Six of them
 * declare no parameter types and pass null. MessageHistoryActivity is the exception: it passes a
 * map from seven parameter names to a type code, which travels with its RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.qualeza.bloodsugar2.basicres.im.session.MessageHistoryActivity;
import com.qualeza.bloodsugar2.basicres.im.session.consultation.ConsultationPatientListActivity;
import com.qualeza.bloodsugar2.basicres.im.session.product.IMPlatformListActivity;
import com.qualeza.bloodsugar2.basicres.im.session.product.IMProductListActivity;
import com.qualeza.bloodsugar2.basicres.im.session.quickreply.QuickReplyListActivity;
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity;
import com.qualeza.bloodsugar2.basicres.third.webview.WVFilePreviewCommonActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state; the only effect of loadInto is the puts into the supplied map.
 */
public class ARouter$$Group$$BasicCore implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Like the other null-parameter routes, this one passes -1 as priority and Integer.MIN_VALUE
    // as extra.
    atlas.put("/BasicCore/ConsultationPatientListActivity", RouteMeta.build(RouteType.ACTIVITY, ConsultationPatientListActivity.class, "/basiccore/consultationpatientlistactivity", "basiccore", null, -1, -2147483648));
    atlas.put("/BasicCore/IMPlatformListActivity", RouteMeta.build(RouteType.ACTIVITY, IMPlatformListActivity.class, "/basiccore/implatformlistactivity", "basiccore", null, -1, -2147483648));
    atlas.put("/BasicCore/IMProductListActivity", RouteMeta.build(RouteType.ACTIVITY, IMProductListActivity.class, "/basiccore/improductlistactivity", "basiccore", null, -1, -2147483648));
    // The double-brace HashMap is an anonymous subclass whose initializer runs the seven puts
    // before the map reaches RouteMeta.build. Every name maps to the same code, 8. Names are
    // matched exactly as written, so "sessionTilte" and "title" are two separate keys, as are the
    // participant1 and participant2 pairs.
    atlas.put("/BasicCore/MessageHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, MessageHistoryActivity.class, "/basiccore/messagehistoryactivity", "basiccore", new HashMap<String, Integer>() {{put("participant1UserId", 8); put("participant1UserType", 8); put("participant2UserType", 8); put("sessionTilte", 8); put("sessionId", 8); put("title", 8); put("participant2UserId", 8); }}, -1, -2147483648));
    atlas.put("/BasicCore/QuickReplyListActivity", RouteMeta.build(RouteType.ACTIVITY, QuickReplyListActivity.class, "/basiccore/quickreplylistactivity", "basiccore", null, -1, -2147483648));
    atlas.put("/BasicCore/WVCommonActivity", RouteMeta.build(RouteType.ACTIVITY, WVCommonActivity.class, "/basiccore/wvcommonactivity", "basiccore", null, -1, -2147483648));
    atlas.put("/BasicCore/WVFilePreviewCommonActivity", RouteMeta.build(RouteType.ACTIVITY, WVFilePreviewCommonActivity.class, "/basiccore/wvfilepreviewcommonactivity", "basiccore", null, -1, -2147483648));
  }
}
