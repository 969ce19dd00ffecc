/*
 * Provider contract with one call that opens an app page named by a string.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface OpenAppPageService extends IProvider {
    void openPage(String page);
}
