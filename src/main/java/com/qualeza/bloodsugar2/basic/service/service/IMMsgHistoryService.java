/*
 * Provider contract with one call that opens message history through eleven positional arguments.
 * Six of them are Strings, so their order is easy to mix up.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMMsgHistoryService extends IProvider {
    void openMsgHistory(int param1, Object param2, String param3, String param4, String param5, String param6, String param7, String param8, int param9, Object param10, Object param11);
}
