package com.qualetix.staffs.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.common.BaseApplication;
import com.qualeza.bloodsugar2.common.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
