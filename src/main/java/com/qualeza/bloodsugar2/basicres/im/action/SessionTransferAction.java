/*
 * Adds a button that transfers the current conversation through a service looked up by ARouter
 * path. The session id is fixed when the action is constructed.
 */
package com.qualeza.bloodsugar2.basicres.im.action;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basic.service.service.IMSessionTransferService;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;

/**
 * 会话转移
 * <p>
 */

public class SessionTransferAction extends BaseAction {
    private String sessionId;

    public SessionTransferAction(int iconResId, int titleId, String sessionId) {
        super(iconResId, titleId);
        this.sessionId = sessionId;
    }


    @Override
    public void onClick() {
        IMSessionTransferService service = (IMSessionTransferService) ARouter.getInstance().build("/IMSessionTransfer/IMSessionTransferServiceImpl")
                .navigation();

        // If the service lookup finds nothing, the click does nothing.
        if (!CollectionUtils.isEmpty(service)) {
            service.transferSession(sessionId);
        }
    }
}
