/*
 * Provider contract with one call that transfers a session identified by id.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMSessionTransferService extends IProvider {
    void transferSession(String sessionId);
}
