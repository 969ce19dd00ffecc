package com.qualetix.staffs.main.ui.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.main.auth.AuthManager;
import com.qualetix.staffs.main.bootstrap.GuideHelper;
import com.qualetix.staffs.main.ui.guide.CommonGuidePageActivity;
import com.qualetix.staffs.main.ui.guide.CommonGuideVideoActivity;
import com.qualetix.staffs.service.constant.AppRoutes;

/**
 * The launcher (/StaffsInit/NurseSplashActivity): the first-run or version guide when one is due,
 * then the main screen when logged in, else the login screen.
 */
public class NurseSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers goNext as the step to run after the guide, the same routing used when no guide
        // is due.
        GuideHelper.INSTANCE.setNext(context -> {
            goNext(context);
            return kotlin.Unit.INSTANCE;
        });
        if (com.qualeza.bloodsugar2.basicres.util.GuideHelper.shouldShowGuide()) {
            com.qualeza.bloodsugar2.basicres.util.GuideHelper.goToGuide(this,
                    CommonGuideVideoActivity.class, CommonGuidePageActivity.class);
        } else {
            goNext(this);
        }
        // The splash finishes in both branches, so it never stays on the back stack.
        finish();
    }

    /**
     * Reads the login state when it is called, so a guide that ends later routes on the state at
     * that moment.
     */
    private static void goNext(Context context) {
        ARouter.getInstance()
                .build(AuthManager.isLoggedIn()
                        ? AppRoutes.StaffsMainRoutes.MAIN_ACTIVITY
                        : AppRoutes.StaffsMainRoutes.LOGIN_ACTIVITY)
                .navigation(context);
    }
}
