/*
 * Provider contract with one call that opens system messages from the given Activity.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISysMsgService extends IProvider {
    void openSysMsg(Activity activity);
}
