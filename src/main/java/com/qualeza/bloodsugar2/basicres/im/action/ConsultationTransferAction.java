/*
 * A chat input-panel action: on tap it looks up the session transfer service by router path and
 * passes it this chat's account. When nothing is registered at that path, the tap does nothing.
 */
package com.qualeza.bloodsugar2.basicres.im.action;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basic.service.service.IMSessionTransferService;
import com.qualeza.bloodsugar2.basicres.R;

/** 转办: hands this chat (its IM account) on through the session transfer service. */
public class ConsultationTransferAction extends SessionTransferAction {
    public ConsultationTransferAction() {
        super(R.drawable.ic_action_consultation_transfer, R.string.input_panel_consultation_transfer, null);
    }

    @Override
    public void onClick() {
        IMSessionTransferService service = (IMSessionTransferService) ARouter.getInstance()
                .build("/IMSessionTransfer/IMSessionTransferServiceImpl").navigation();
        if (service != null) {
            service.transferSession(getAccount());
        }
    }
}
