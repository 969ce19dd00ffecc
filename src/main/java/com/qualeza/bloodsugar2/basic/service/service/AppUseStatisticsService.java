/*
 * ARouter provider contract for usage tracking: foreground and background changes, page visits,
 * and usage start and end records that take the same type, page name and parameter.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppUseStatisticsService extends IProvider {
    void onAppBackground();

    void onAppForeground();

    void recordPage(String pageName);

    void recordUsage(int type, String pageName, String param);

    void recordUsageEnd(int type, String pageName, String param);
}
