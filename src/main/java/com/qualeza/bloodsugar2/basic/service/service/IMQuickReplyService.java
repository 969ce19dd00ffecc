/*
 * Provider contract to open, save and send quick replies. Most arguments are positional Object
 * values, so callers must follow the expected order and runtime types.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMQuickReplyService extends IProvider {
    void openQuickReply(int param1, Object param2, Object param3, Object param4, Object param5, Object param6, String param7, String param8);

    void saveQuickReply(String param1, String param2, String param3, Object param4);

    void sendQuickReply(String param1, Object param2);
}
