/*
 * Tracks how long the app stays in the foreground and reports it in fixed slices to an
 * AppUseStatisticsService found through ARouter. Started activities raise a counter and stopped
 * ones lower it, skipping any whose class is in the exclusion list. The step from 0 to 1 starts a
 * repeating CountDownTimer, and the step back to 0 cancels it. Each timer finish reports the slice
 * just ended and starts the next; the partial slice at exit is reported with recordUsageEnd.
 */
package com.qualeza.bloodsugar2.basicres.misc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basic.service.service.AppUseStatisticsService;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.DateUtils;

import java.util.Date;
import java.util.List;

public class ActivityUsageTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Exclusion compares exact classes, so a subclass of a listed activity is still counted.
     */
    public ActivityUsageTracker(List<Class<? extends Activity>> excludedActivities) {
        this.excludedActivities = excludedActivities;
    }

    private long activeCount = 0;
    private CountDownTimer reportTimer;
    private String startTime;
    private String endTime;
    private long reportIntervalMs = 10000L;

    /**
     * Number of the current slice within one foreground session, starting at 1.
     */
    private int sequence = 1;

    private AppUseStatisticsService statisticsService;

    private List<Class<? extends Activity>> excludedActivities;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Looked up again on each activity creation; until then it is null, and the service calls
        // below are guarded by CollectionUtils.isNullOrEmpty.
        statisticsService = (AppUseStatisticsService) ARouter
            .getInstance()
            .build("/AppUseStatistics/AppUseStatisticsServiceImpl")
            .navigation();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean shouldExclude = false;
        for (Class<? extends Activity> excludeClz : excludedActivities) {
            if (activity.getClass().equals(excludeClz)) {
                shouldExclude = true;
            }
        }

        if (shouldExclude) {
            return;
        }

        activeCount++;

        if (activeCount == 1) {
            // i.e., application returns to foreground
            if (!CollectionUtils.isNullOrEmpty(statisticsService)) {
                statisticsService.onAppForeground();
            }

            startReporting(reportIntervalMs);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean shouldExclude = false;
        for (Class<? extends Activity> excludeClz : excludedActivities) {
            if (activity.getClass().equals(excludeClz)) {
                shouldExclude = true;
            }
        }

        if (shouldExclude) {
            return;
        }

        activeCount--;

        // The timer is cancelled before recordUsageEnd so that onFinish cannot also send this
        // slice. For example, 25 s in the foreground sends recordUsage for slices 1 and 2, then
        // recordUsageEnd(3, start, end) for the last 5 s.
        if (activeCount == 0) {
            if (!CollectionUtils.isNullOrEmpty(reportTimer)) {
                reportTimer.cancel();
            }

            if (!CollectionUtils.isNullOrEmpty(statisticsService)) {
                endTime = DateUtils.format(new Date(), DateUtils.createFormat("yyyy-MM-dd HH:mm:ss"));
                statisticsService.recordUsageEnd(sequence, startTime, endTime);
            }
            // Reset after the last slice is reported: the next foreground session starts again at
            // 1, so it sends recordPage again.
            sequence = 1;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Each call creates a new timer and sets startTime, so every slice begins where the previous
     * one ended.
     */
    private void startReporting(long durationInMillis) {
        reportTimer = new CountDownTimer(durationInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                DateUtils.formatDuration(millisUntilFinished, 0L, 4);
            }

            @Override
            public void onFinish() {
                endTime = DateUtils.format(new Date(), DateUtils.createFormat("yyyy-MM-dd HH:mm:ss"));

                if (!CollectionUtils.isNullOrEmpty(statisticsService)) {
                    statisticsService.recordUsage(sequence, startTime, endTime);
                }

                // Incremented before the restart, so the recordPage check below passes only on the
                // first slice of a session.
                sequence++;
                startReporting(reportIntervalMs);
            }
        };

        reportTimer.start();

        startTime = DateUtils.format(new Date(), DateUtils.createFormat("yyyy-MM-dd HH:mm:ss"));

        if (!CollectionUtils.isNullOrEmpty(statisticsService) && sequence == 1) {
            statisticsService.recordPage(startTime);
        }
    }
}
