package com.qualetix.staffs.core.router;

import android.content.Context;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualeza.bloodsugar2.basic.service.service.AppUseStatisticsService;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.lib.network.observer.ApiObserver;

import io.reactivex.Observable;

/**
 * Reports the app's usage time for ActivityUsageTracker: the start of a foreground session, each
 * 10-second slice (sequence, start, end) and the last, shorter slice when the app leaves the
 * foreground. Reports are fire-and-forget; a failed one is dropped.
 */
public class AppUseStatisticsServiceImpl implements AppUseStatisticsService {
    /** Whether the app is in the foreground, as the tracker last told. */
    private boolean foreground;

    @Override
    public void init(Context context) {
    }

    @Override
    public void onAppForeground() {
        foreground = true;
    }

    @Override
    public void onAppBackground() {
        foreground = false;
    }

    @Override
    public void recordPage(String startTime) {
        send(ApiServiceProvider.getApiService().recordAppOpen(startTime, null));
    }

    @Override
    public void recordUsage(int sequence, String startTime, String endTime) {
        send(ApiServiceProvider.getApiService().recordAppUsage(sequence, startTime, endTime, !foreground, null));
    }

    @Override
    public void recordUsageEnd(int sequence, String startTime, String endTime) {
        foreground = false;
        recordUsage(sequence, startTime, endTime);
    }

    private static void send(Observable<BasicResponse<Object>> report) {
        report.subscribe(new ApiObserver<BasicResponse<Object>>() {
        });
    }
}
