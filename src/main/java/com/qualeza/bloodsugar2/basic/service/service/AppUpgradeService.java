/*
 * Contract for an upgrade check; the MutableLiveData parameter is raw-typed, so its value type is
 * not checked at compile time.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppUpgradeService extends IProvider {
    void checkUpgrade(MutableLiveData param);
}
