/*
 * Runs the Application under Robolectric to check its start-up and its usage reporting. The first
 * test checks that the runtime application is a StaffsApp and that the context holders and the
 * router are set up from it. The second test keeps a screen in front for 35 seconds of main-looper
 * time. It then waits in real time for the recordAppUsage and recordAppOpen requests that
 * ApiStandIn records, because those reports are sent on other threads.
 */
package com.qualetix.staffs.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.common.BaseApplication;
import com.qualetix.staffs.stub.server.ApiStandIn;
import com.qualeza.bloodsugar2.common.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StaffsAppTest {

    @Test
    public void appStartsWithBaseInitsAndRouter() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StaffsApp);
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getContext());
        assertSame(RuntimeEnvironment.getApplication(), Utils.getApp());
        // the router was initialised from the route tables named in StaffsApp
        assertNotNull(ARouter.getInstance().navigation(InterceptorService.class));
    }

    @After
    public void tearDown() {
        // Lets in-flight reports finish, then clears ApiStandIn, so requests started here do not
        // show up in a later test.
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        ApiStandIn.reset();
    }

    /**
     * Keeps only the recordAppUsage requests, in the order ApiStandIn recorded them.
     */
    private static List<ApiStandIn.Call> usage() {
        return ApiStandIn.calls().stream().filter(c -> c.path.equals("recordAppUsage")).collect(Collectors.toList());
    }

    /** J08: 35 s with a screen in front report the session's start, three 10-second slices and the last 5 s. */
    @Test
    public void appUsageIsReportedInTenSecondSlices() throws InterruptedException {
        // This class has no setUp, so the test starts ApiStandIn itself.
        ApiStandIn.reset();
        ApiStandIn.start();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        for (int second = 0; second < 35; second++) {
            // Thirty-five one-second steps of main-looper time give the screen 35 s in front:
            // three full 10 s slices and 5 s left over.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Pausing and stopping the only screen ends the session, after which the final, shorter
        // slice is expected.
        screen.pause().stop();
        // Polls up to 250 times at 20 ms, about 5 s of real time. It stops early once four usage
        // reports and an app-open report have arrived.
        for (int i = 0; i < 250 && (usage().size() < 4 || ApiStandIn.lastCall("recordAppOpen") == null); i++) {
            Thread.sleep(20);
        }
        // the reports go out on IO threads: their order may change on the way
        String slices = usage().stream().map(c -> c.body).sorted().collect(Collectors.joining("\n"));
        // The failure message lists the report bodies and every recorded call. The 35 s are
        // expected to give four usage reports: three full slices and the last 5 s.
        assertEquals(slices + ApiStandIn.calls(), 4, usage().size());
        assertTrue(slices, slices.contains("\"sequence\":\"3\"") && slices.contains("\"isEnd\":\"false\""));
        // (?s) lets .* cross the joined lines, while [^\n]* keeps sequence 4 and isEnd true within
        // one report body.
        assertTrue(slices, slices.matches("(?s).*\"sequence\":\"4\"[^\n]*\"isEnd\":\"true\".*"));
        assertNotNull(ApiStandIn.lastCall("recordAppOpen").body);
    }
}
