package com.qualetix.staffs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.qualetix.staffs.core.BaseStorage;
import com.qualetix.staffs.main.ui.guide.CommonGuidePageActivity;
import com.qualetix.staffs.main.ui.login.LoginActivity;
import com.qualetix.staffs.main.ui.main.MainActivity;
import com.qualetix.staffs.main.ui.splash.NurseSplashActivity;
import com.qualetix.staffs.stub.server.ApiStandIn;
import com.qualeza.bloodsugar2.basicres.util.GuideHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** J01-J04: start, log in, main screen, log out, from the launcher and the routes. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ApiStandIn.reset();
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        ApiStandIn.reset();
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void j01_launcherShowsGuideOnceThenLoginOrMain() {
        Robolectric.buildActivity(NurseSplashActivity.class).setup();
        Intent guide = nextStarted();
        assertEquals(CommonGuidePageActivity.class.getName(), guide.getComponent().getClassName());

        // the guide's go button ends the guide: marked shown, then the login screen
        CommonGuidePageActivity page = Robolectric.buildActivity(CommonGuidePageActivity.class, guide).setup().get();
        page.findViewById(com.qualeza.bloodsugar2.basicres.R.id.btn_go).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(!GuideHelper.shouldShowGuide());

        Robolectric.buildActivity(NurseSplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        BaseStorage.getAppPrefs().put("UserToken", "t-1");
        Robolectric.buildActivity(NurseSplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
