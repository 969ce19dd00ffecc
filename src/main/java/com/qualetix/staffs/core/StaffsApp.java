package com.qualetix.staffs.core;

import com.qualeza.bloodsugar2.basicres.BasicCoreApplication;

/**
 * The staff app's Application: the base inits of BasicCoreApplication, then the router.
 */
public class StaffsApp extends BasicCoreApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
